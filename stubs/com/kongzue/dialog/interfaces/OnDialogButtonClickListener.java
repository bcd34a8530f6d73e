/* Stand-in for Kongzue DialogV3 (not served here): a small replacement built on Android's own dialogs. */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** Answering true keeps the dialog open; false closes it. */
public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
