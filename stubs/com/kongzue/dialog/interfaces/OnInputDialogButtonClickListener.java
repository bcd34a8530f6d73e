/* Stand-in for Kongzue DialogV3 (not served here): a small replacement built on Android's own dialogs. */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** Gets the typed text; answering true keeps the dialog open, false closes it. */
public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
