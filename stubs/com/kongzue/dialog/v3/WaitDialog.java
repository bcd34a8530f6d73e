/* Stand-in for Kongzue DialogV3 (not served here): a small replacement built on Android's own dialogs. */
package com.kongzue.dialog.v3;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/** One wait or tip dialog shows at a time: a new one replaces the one showing. */
public class WaitDialog extends BaseDialog {
    private static WaitDialog showing;

    WaitDialog(AppCompatActivity activity, String text) {
        super(activity, DialogSettings.tipTheme);
        TextView view = new TextView(activity);
        view.setPadding(48, 48, 48, 48);
        view.setText(text);
        dialog.setContentView(view);
    }

    public static WaitDialog show(AppCompatActivity activity, String text) {
        return replace(new WaitDialog(activity, text));
    }

    static <T extends WaitDialog> T replace(T next) {
        if (showing != null) {
            showing.doDismiss();
        }
        showing = next;
        next.dialog.show();
        return next;
    }
}
