/*
 * Runs the app under Robolectric from the activity that the package's launch intent names, then
 * walks the consent, ad and main screens and prints what each one shows instead of asserting. The
 * order matters: consent is agreed before the ad is read, the looper clock is advanced so the ad
 * hands over to the next screen, and the sensor exists before the main screen is built.
 */
package com.alnovio.metaldetector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnovio.metaldetector.gdt.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: the app in Robolectric from its launcher activity, printing what each screen shows.
 * Run with: mvn test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    private static void show(String screen, Object shown) {
        System.out.println("[" + screen + "] " + shown);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's component class is loaded by name and must be an Activity; setup()
        // takes it through create, start and resume.
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Prints null when no toast was shown.
        show("launch " + launcher.getLocalClassName(), ShadowToast.getTextOfLatestToast() + (launcher.isFinishing() ? " (finished)" : ""));

        // behind the signature check
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("splash: consent", Screens.texts(consent.getWindow().getDecorView()));
        Screens.tap(consent.getWindow().getDecorView(), "同意");
        shadowOf(Looper.getMainLooper()).idle();
        show("splash: ad", Screens.texts(splash.getWindow().getDecorView()));
        // Moving the paused main looper forward five seconds runs the delayed work that leaves the
        // ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        show("splash: ad dismissed", "opens " + next.getComponent().getShortClassName() + (splash.isFinishing() ? ", splash finished" : ""));

        Screens.magnetometer(context);
        // Main is started with the very intent the splash started, so it gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        float[][] readings = {{20f, -12f, 38f}, {35f, 60f, -41f}, {18f, 10f, 30f}};
        for (float[] r : readings) {
            Screens.read(context, r[0], r[1], r[2]);
            show("main", Screens.texts(main.getWindow().getDecorView()));
        }
    }
}
