/*
 * Checks GDTAdManagerHolder's ad loaders under Robolectric: what each one puts on screen and how
 * its close controls restore the page. It also checks how a rewarded video turns
 * AdConfig.getConfig off until RewardTime is a day old, the banner's size, and the privacy
 * settings init applies when AdConfig.isVIVO is set. ChannelActivity supplies a chosen channel
 * name through its resources.
 */
package com.renvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.renvonix.sdk.gdt.GDTAdManagerHolder;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GDTAdManagerHolderTest {
    /**
     * Built per test instance, so each test starts with a fresh resumed activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private boolean adConfig() {
        List<Boolean> answer = new ArrayList<>();
        // The answer is read at once, so getConfig must call back before returning; get(0) throws
        // if it has not.
        AdConfig.getConfig(activity, true, answer::add);
        return answer.get(0);
    }

    @Test
    public void nativeExpressAdFillsContainerUntilClosed() {
        FrameLayout container = new FrameLayout(activity);
        TextView fallback = new TextView(activity);
        GDTAdManagerHolder.loadNativeExpressAD(activity, container, fallback);

        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, fallback.getVisibility());
        ((NativeExpressADView) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, fallback.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    /** An activity whose resources answer the given store channel name. */
    public static class ChannelActivity extends AppCompatActivity {
        /**
         * Static because Robolectric builds the activity from its class; set it before each build.
         */
        static String channel;
        private Resources resources;

        @Override
        public Resources getResources() {
            // The wrapping Resources is made once and reused; it shares the base's assets, metrics
            // and configuration and changes only channel_name.
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.channel_name ? channel : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void interstitialNativeTipDialogClosesByChannel() {
        // a channel name holding "HUAWEI" closes by the button over the ad; any other, by the ad's own close
        for (String channel : new String[]{"HUAWEI_APPGALLERY", "HUA"}) {
            // The second name is only a prefix of the first, so a partial match does not count.
            ChannelActivity.channel = channel;
            GDTAdManagerHolder.loadInterstitialNativeExpressAD(Robolectric.buildActivity(ChannelActivity.class).setup().get());

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ViewGroup nativeContainer = dialog.getView(R.id.native_container);
            NativeExpressADView ad = (NativeExpressADView) nativeContainer.getChildAt(0);
            // The dialog's own ll_native_close stays hidden for both channels.
            assertEquals(View.GONE, dialog.getView(R.id.ll_native_close).getVisibility());
            View closeOverAd = nativeContainer.getChildAt(1);
            assertEquals(channel, channel.contains("HUAWEI") ? View.VISIBLE : View.GONE, closeOverAd.getVisibility());
            (closeOverAd.getVisibility() == View.VISIBLE ? closeOverAd : ad.getChildAt(1)).performClick();
            // Whichever close control is visible dismisses the dialog.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void unifiedInterstitialIsShown() {
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void rewardVideoTurnsAdsOffForTheDay() {
        // Ads are on before any reward.
        assertTrue(adConfig());
        GDTAdManagerHolder.loadRewardVideoAD(activity);

        assertEquals("即可享受无广告福利！", ShadowToast.getTextOfLatestToast());
        long rewardTime = activity.getSharedPreferences(activity.getPackageName(), 0).getLong("RewardTime", 0);
        // RewardTime is set to the moment of the reward, within a minute of now.
        assertTrue(System.currentTimeMillis() - rewardTime < 60_000);
        assertFalse(adConfig());

        activity.getSharedPreferences(activity.getPackageName(), 0).edit()
                .putLong("RewardTime", rewardTime - 24 * 3600_000L).commit();
        // Moving RewardTime back 24 × 3,600,000 = 86,400,000 ms turns ads on again.
        assertTrue(adConfig());
    }

    @Test
    public void bannerTakesScreenWidthAtRatio() {
        FrameLayout container = new FrameLayout(activity);
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "YOUR_BANNER_POS_ID");

        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        View banner = container.getChildAt(0);
        // The banner is the static GDTAdManagerHolder.bv, put in as the container's first child.
        assertSame(GDTAdManagerHolder.bv, banner);
        assertEquals(screen.x, banner.getLayoutParams().width);
        // Height is width / 6.4, rounded: a 1080-pixel-wide screen gives 168.75, so 169.
        assertEquals(Math.round(screen.x / 6.4f), banner.getLayoutParams().height);

        FrameLayout other = new FrameLayout(activity);
        View content = new View(activity);
        other.addView(content);
        // A second load into another container adds nothing there; its existing child stays the
        // only one.
        GDTAdManagerHolder.loadUnifiedBannerView(activity, other, "");
        assertEquals(1, other.getChildCount());
        assertSame(content, other.getChildAt(0));
    }

    @Test
    public void initOnVivoTurnsIpAndSensorCollectionOff() {
        List<String> started = new ArrayList<>();
        AdConfig.isVIVO = true;
        // The finally block puts isVIVO back even if init throws, since this class has no @After
        // reset.
        try {
            GDTAdManagerHolder.init(activity, new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    started.add("ok");
                }

                @Override
                public void onStartFailed(Exception e) {
                    started.add("failed");
                }
            });
        } finally {
            AdConfig.isVIVO = false;
        }
        // The start listener is called once, with success, before init returns.
        assertEquals(List.of("ok"), started);
        // Under isVIVO, init sets both mipaddr and wipaddr to false in the privacy info and
        // sensor_ts to "0" in the extra user data.
        assertFalse(GlobalSetting.getAgreeReadPrivacyInfo().get("mipaddr"));
        assertFalse(GlobalSetting.getAgreeReadPrivacyInfo().get("wipaddr"));
        assertEquals("0", GlobalSetting.getExtraUserData().get("sensor_ts"));
    }
}
