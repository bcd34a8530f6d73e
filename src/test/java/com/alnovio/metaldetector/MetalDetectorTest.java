/*
 * Drives the app's screens under Robolectric and checks what a person would see. The tests cover
 * the launcher refusing a tampered signature, the consent dialog and its links, splash timing by
 * consent, reward time and AdConfig flags, the magnetometer readout, feedback sent from settings,
 * and the about page. Time passes only when a test advances the paused main looper, so each delay
 * is checked just before and just after it ends. AdConfig's static flags and the shared
 * preferences are the state the tests set up.
 */
package com.alnovio.metaldetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import cn.bmob.v3.BmobServer;

import com.alnovio.metaldetector.csj.SplashActivityCSJ;
import com.alnovio.metaldetector.gdt.SplashActivity;
import com.renvonix.sdk.ProblemActivity;
import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.advip.wxpay.ClearAdActivity;
import com.renvonix.sdk.lc.AdConfig;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MetalDetectorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * AdConfig's fields are static and can outlive a test, so they are put back to the values the
     * other tests assume, even after a failed assertion.
     */
    @After
    public void resetAdConfig() {
        AdConfig.isVIVO = false;
        AdConfig.isFirst = false;
        AdConfig.isConfig = true;
    }

    /**
     * Moves the main looper's clock forward by ms and runs what falls due; idle(0) runs only work
     * that is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the oldest recorded start, so a second call sees the next start or null; tests use this
     * to prove a screen was started only once.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Fails at once if the dialog is not showing, before its views are searched or tapped.
     */
    private static View shown(Dialog dialog) {
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void launchRefusesTamperedSignature() {
        SplashActivityStartUp launch = Robolectric.buildActivity(SplashActivityStartUp.class).setup().get();
        // The refusal is a toast; finishing with no started activity shows that nothing opens past
        // the launcher.
        assertEquals("签名被篡改，无法正常使用", ShadowToast.getTextOfLatestToast());
        assertTrue(launch.isFinishing());
        assertNull(next(launch));
    }

    @Test
    public void firstRunConsentLinksAndDecline() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View consent = shown(ShadowDialog.getLatestDialog());
        TextView message = consent.findViewById(R.id.mTvMsg);
        // The message holds exactly two clickable links; each opens ProblemActivity, the first
        // with show_type 2 and the second with 1.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(message);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ProblemActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(link == links[0] ? 2 : 1, opened.getIntExtra("show_type", 0));
        }

        // Declining shows a toast and finishes the splash without opening any screen.
        Screens.tap(consent, "暂不同意");
        assertEquals("请必须要同意全部条款后才能使用我们的产品", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
    }

    @Test
    public void firstRunAgreeShowsAdThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        Screens.tap(shown(consent), "同意");
        // Runs the work the tap left on the looper before the screen is read.
        idle(0);

        assertFalse(consent.isShowing());
        // Agreement is stored under isAggrer; splashAfterConsentByAdConfig shows that with it set,
        // no dialog appears.
        assertEquals(true, SharedPreferencesHelper.get(splash, "isAggrer", false));
        assertEquals(List.of("广告", "去广告"), Screens.texts(splash.findViewById(android.R.id.content)));
        splash.findViewById(R.id.no_ad_buy_vip).performClick();
        // This consumes the ClearAdActivity start, so the later checks see only what follows it.
        assertEquals(ClearAdActivity.class.getName(), next(splash));

        // Main opens after more than 4000 ms and by 5000 ms from the agreement: at 4000 nothing
        // has started, and one second later main has started and the splash finishes.
        idle(4000);
        assertNull(next(splash));
        idle(1000);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAfterConsentByAdConfig() {
        // With consent already stored, no dialog is shown and the ad goes straight into
        // splash_container.
        SharedPreferencesHelper.put(context, "isAggrer", true);
        ActivityController<SplashActivity> shown = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity withAd = shown.get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, ((FrameLayout) withAd.findViewById(R.id.splash_container)).getChildCount());
        // the ad ends while the splash is paused: the main screen waits for the next resume
        shown.pause();
        idle(5000);
        assertNull(next(withAd));
        shown.resume();
        // Resuming alone, with no further clock time, starts main.
        assertEquals(MainActivity.class.getName(), next(withAd));

        // a rewarded video today: no ads
        context.getSharedPreferences(context.getPackageName(), 0).edit().putLong("RewardTime", System.currentTimeMillis()).commit();
        // A RewardTime of now in the package-named preferences leaves the container empty, and
        // main starts without the clock being advanced.
        SplashActivity noAd = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0, ((FrameLayout) noAd.findViewById(R.id.splash_container)).getChildCount());
        assertEquals(MainActivity.class.getName(), next(noAd));

        AdConfig.isVIVO = true;
        // Clearing that file drops RewardTime before the isVIVO run.
        context.getSharedPreferences(context.getPackageName(), 0).edit().clear().commit();
        SplashActivity vivo = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With isVIVO set, main opens after more than 1100 ms and by 1200 ms.
        idle(1100);
        assertNull(next(vivo));
        idle(100);
        assertEquals(MainActivity.class.getName(), next(vivo));
    }

    @Test
    public void csjSplashOpensMainOnFirstLaunchOnly() {
        AdConfig.isFirst = true;
        SplashActivityCSJ splash = Robolectric.buildActivity(SplashActivityCSJ.class).setup().get();
        idle(1100);
        // A full back press, down then up, neither finishes the splash nor starts anything before
        // the delay ends.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        assertNull(next(splash));
        idle(100);
        // At 1200 ms main opens exactly once and the splash finishes.
        assertEquals(MainActivity.class.getName(), next(splash));
        assertNull(next(splash));
        assertTrue(splash.isFinishing());

        AdConfig.isFirst = false;
        // Without isFirst, the same delay only finishes the splash and opens nothing.
        SplashActivityCSJ later = Robolectric.buildActivity(SplashActivityCSJ.class).setup().get();
        idle(1100);
        assertFalse(later.isFinishing());
        idle(100);
        assertTrue(later.isFinishing());
        assertNull(next(later));
    }

    @Test
    public void mainShowsFieldStrengthAndHighest() {
        // Built before Screens.magnetometer installs a sensor, so this instance finds none.
        MainActivity noSensor = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("本机没有磁场传感器", ((TextView) noSensor.findViewById(R.id.tv_value)).getText().toString());

        Screens.magnetometer(context);
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        // The first reading's magnitude is sqrt(30² + 40² + 0²) = 50 and the second's is 20; the
        // value shows the latest and the maximum keeps 50.
        Screens.read(context, 30f, 40f, 0f);
        Screens.read(context, 0f, 0f, 20f);

        assertEquals("20.0 μT", ((TextView) main.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("最大值：50.0 μT", ((TextView) main.findViewById(R.id.tv_max)).getText().toString());
        shown.pause();
        // A reading while paused leaves the shown value at 20.0.
        Screens.read(context, 0f, 0f, 90f);
        assertEquals("20.0 μT", ((TextView) main.findViewById(R.id.tv_value)).getText().toString());
        main.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), next(main));
        main.findViewById(R.id.btn_about).performClick();
        assertEquals(AboutActivity.class.getName(), next(main));
    }

    @Test
    public void settingsFeedbackAndLogin() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment.findPreference("login").isVisible());
        // The site preference opens a text input dialog.
        fragment.<Preference>findPreference("site").performClick();

        Dialog input = ShadowDialog.getLatestDialog();
        // Confirming with an empty field shows a toast and keeps the dialog open.
        Screens.tap(shown(input), "确定");
        assertEquals("内容不能为空哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());

        ((EditText) input.findViewById(android.R.id.edit)).setText("读数很准");
        Screens.tap(shown(input), "确定");
        assertEquals("感谢您的反馈，我们将更加努力做到完美", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isShowing());
        // Runs work still queued on the main looper so the feedback row is stored before it is
        // read.
        idle(0);
        // The first FeedbackInfo row holds the app name and the text entered.
        Map<String, Object> row = BmobServer.rows("FeedbackInfo").get(0);
        assertEquals("金属探测器", row.get("appName"));
        assertEquals("读数很准", row.get("feedbackContent"));

        // With isConfig off, the login preference is still visible.
        AdConfig.isConfig = false;
        SettingsActivity unconfigured = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((SettingsFragment) unconfigured.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .findPreference("login").isVisible());
    }

    @Test
    public void aboutShowsVersionAndOpensPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号:6.0908.32,stub,7.7.1.4", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        about.findViewById(R.id.about_agreement).performClick();
        // The agreement and privacy entries use the same show_type codes, 2 and 1, as the consent
        // dialog's two links.
        assertEquals(2, shadowOf(about).getNextStartedActivity().getIntExtra("show_type", 0));
        about.findViewById(R.id.about_yinsi).performClick();
        assertEquals(1, shadowOf(about).getNextStartedActivity().getIntExtra("show_type", 0));
        about.findViewById(R.id.tv_beian).performClick();
        assertEquals("https://beian.miit.gov.cn/", shadowOf(about).getNextStartedActivity().getStringExtra("show_url"));
        // The back control finishes the activity.
        about.findViewById(R.id.about_back).performClick();
        assertTrue(about.isFinishing());
    }
}
