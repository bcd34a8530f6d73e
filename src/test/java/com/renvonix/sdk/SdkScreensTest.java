package com.renvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvonix.sdk.advip.wxpay.ClearAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ProblemActivity problem(String name, Object value) {
        Intent intent = new Intent(context, ProblemActivity.class);
        if (value instanceof String) {
            intent.putExtra(name, (String) value);
        } else {
            intent.putExtra(name, (int) value);
        }
        return Robolectric.buildActivity(ProblemActivity.class, intent).setup().get();
    }

    @Test
    public void problemActivityShowsPageOrText() {
        WebView web = problem("show_url", "https://beian.miit.gov.cn/").findViewById(R.id.problem_web);
        assertEquals("https://beian.miit.gov.cn/", shadowOf(web).getLastLoadedUrl());

        TextView privacy = problem("show_type", 1).findViewById(R.id.problem_text);
        assertEquals(context.getString(R.string.privacy_policy), privacy.getText().toString());
        TextView agreement = problem("show_type", 2).findViewById(R.id.problem_text);
        assertEquals(context.getString(R.string.user_agreement), agreement.getText().toString());
    }

    @Test
    public void payWithoutWeChatBuysNothing() {
        ClearAdActivity activity = Robolectric.buildActivity(ClearAdActivity.class).setup().get();
        activity.findViewById(R.id.clear_ad_pay).performClick();

        assertEquals(context.getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharedPreferencesKeepTypes() {
        SharedPreferencesHelper.put(context, "flag", true);
        SharedPreferencesHelper.put(context, "count", 3);
        SharedPreferencesHelper.put(context, "name", "x");

        assertEquals(true, SharedPreferencesHelper.get(context, "flag", false));
        assertEquals(3, SharedPreferencesHelper.get(context, "count", 0));
        assertEquals("x", SharedPreferencesHelper.get(context, "name", ""));
        assertEquals(7L, SharedPreferencesHelper.get(context, "missing", 7L));
    }
}
