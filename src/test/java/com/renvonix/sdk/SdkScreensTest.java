/*
 * Drives three SDK screens and a helper under Robolectric. ProblemActivity is started with either
 * a URL or a type number and checked for what it shows, ClearAdActivity's pay button is clicked
 * where WeChat isn't installed, and SharedPreferencesHelper is checked to give each stored value
 * back with its type. Each activity is built with setup(), so it is created, started and resumed
 * before its views are read.
 */
package com.renvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvonix.sdk.advip.wxpay.ClearAdActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Starts ProblemActivity with one extra. A String value goes in as a String extra, and
     * anything else is cast to int, so a Long or any other non-Integer value throws
     * ClassCastException before the activity starts.
     */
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
        ProblemActivity page = problem("show_url", "https://beian.miit.gov.cn/");
        WebView web = page.findViewById(R.id.problem_web);
        assertEquals("https://beian.miit.gov.cn/", shadowOf(web).getLastLoadedUrl());
        List<MotionEvent> touches = new ArrayList<>();
        // The lambda returns the result of touches.add, which is true, so it consumes each event;
        // the single ACTION_DOWN that lands on the view is what the count of 1 checks.
        web.setOnTouchListener((v, event) -> touches.add(event));
        // Robolectric's WebView has no engine to take its frame: give it the frame its parent lays out
        View frame = (View) web.getParent();
        web.setRight(frame.getWidth());
        web.setBottom(frame.getHeight());
        int[] at = new int[2];
        frame.getLocationInWindow(at);
        // Adding half the frame's width and height to its window position gives the frame's
        // centre, which falls inside the WebView once it has the frame's bounds.
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + frame.getWidth() / 2f, at[1] + frame.getHeight() / 2f, 0));
        assertEquals(1, touches.size());

        // Each call starts a fresh activity: show_type 1 must show the privacy policy text and 2
        // the user agreement.
        TextView privacy = problem("show_type", 1).findViewById(R.id.problem_text);
        assertEquals(context.getString(R.string.privacy_policy), privacy.getText().toString());
        TextView agreement = problem("show_type", 2).findViewById(R.id.problem_text);
        assertEquals(context.getString(R.string.user_agreement), agreement.getText().toString());
    }

    @Test
    public void payWithoutWeChatBuysNothing() {
        ClearAdActivity activity = Robolectric.buildActivity(ClearAdActivity.class).setup().get();
        // Robolectric installs no WeChat package unless a test adds one, so the click must end
        // with the toast and start no activity.
        activity.findViewById(R.id.clear_ad_pay).performClick();

        assertEquals(context.getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharedPreferencesKeepTypes() {
        SharedPreferencesHelper.put(context, "flag", true);
        SharedPreferencesHelper.put(context, "count", 3);
        SharedPreferencesHelper.put(context, "name", "x");

        // assertEquals compares boxed values, so these lines also check types: 3 must come back as
        // an Integer, not a Long.
        assertEquals(true, SharedPreferencesHelper.get(context, "flag", false));
        assertEquals(3, SharedPreferencesHelper.get(context, "count", 0));
        assertEquals("x", SharedPreferencesHelper.get(context, "name", ""));
        // A key that was never written gives back the default, here as a Long.
        assertEquals(7L, SharedPreferencesHelper.get(context, "missing", 7L));
    }
}
