/* Stand-in for Kongzue DialogV3 (not served here): a small replacement built on Android's own dialogs. */
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;

/** A message dialog with a text field; the ok listener gets the typed text. */
public class InputDialog extends MessageDialog {
    private final EditText input;
    private OnInputDialogButtonClickListener onOkInput;

    private InputDialog(AppCompatActivity activity, String title, String message, String okText) {
        super(activity, title, message, okText);
        input = new EditText(activity);
        input.setId(android.R.id.edit);
        body.addView(input, 2);
    }

    public static InputDialog show(AppCompatActivity activity, String title, String message, String okText) {
        InputDialog inputDialog = new InputDialog(activity, title, message, okText);
        inputDialog.dialog.show();
        return inputDialog;
    }

    @Override
    protected boolean onOkClick(View v) {
        return onOkInput != null && onOkInput.onClick(this, v, input.getText().toString());
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        onOkInput = listener;
        return this;
    }
}
