/* Stand-in for Kongzue DialogV3 (not served here): a small replacement built on Android's own dialogs. */
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog {
    protected final Dialog dialog;

    protected BaseDialog(Context context, DialogSettings.THEME theme) {
        dialog = new Dialog(context, theme == DialogSettings.THEME.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }

    public void doDismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
