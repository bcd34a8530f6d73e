/*
 * Helpers that read and tap views by their text and feed the magnetometer, so tests act as a
 * person would; read installs the sensor itself when needed.
 */
package com.alnovio.metaldetector;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** What a person sees and taps on a screen, and the phone's magnetic-field sensor. */
final class Screens {

    /** The texts shown in a view tree, in order. */
    static List<String> texts(View view) {
        // Collects depth first, a view's own text before its children's; a view that is not
        // VISIBLE adds nothing, and a group that is not VISIBLE hides everything below it.
        List<String> texts = new ArrayList<>();
        // Buttons are TextViews, so their labels count; empty texts are skipped.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the view showing this text. */
    static boolean tap(View view, String text) {
        // The whole text must match; visibility is not checked, and the first match in depth-first
        // order is clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A match whose performClick returns false, having no click listener, does not
                // stop the search, so a later match can still be tapped.
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The phone's magnetometer. */
    static Sensor magnetometer(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Adds the sensor only when none exists, so repeated calls keep a single magnetometer.
        if (sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        }
        return sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /** One reading of the magnetometer, in μT on each axis. */
    static void read(Context context, float x, float y, float z) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The event reaches listeners already registered, stamped with the current time, with the
        // values x, y and z in that order.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(magnetometer(context), new float[]{x, y, z}).setTimestamp(System.nanoTime()).build());
    }
}
