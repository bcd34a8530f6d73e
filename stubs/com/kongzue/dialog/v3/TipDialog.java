/* Stand-in for Kongzue DialogV3 (not served here): a small replacement built on Android's own dialogs. */
package com.kongzue.dialog.v3;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/** A short tip that replaces the wait dialog showing and closes by itself. */
public class TipDialog extends WaitDialog {
    public enum TYPE {
        SUCCESS("✓ "), ERROR("✕ ");

        private final String mark;

        TYPE(String mark) {
            this.mark = mark;
        }
    }

    private TipDialog(AppCompatActivity activity, String text, TYPE type) {
        super(activity, type.mark + text);
    }

    public static TipDialog show(AppCompatActivity activity, String text, TYPE type) {
        TipDialog tip = replace(new TipDialog(activity, text, type));
        new Handler(Looper.getMainLooper()).postDelayed(tip::doDismiss, 1500);
        return tip;
    }
}
