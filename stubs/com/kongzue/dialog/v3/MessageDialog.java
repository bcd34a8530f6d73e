/* Stand-in for Kongzue DialogV3 (not served here): a small replacement built on Android's own dialogs. */
package com.kongzue.dialog.v3;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;

/** Title, message, an optional custom view and the buttons; setters called after show() change the dialog that shows. */
public class MessageDialog extends BaseDialog {
    protected final LinearLayout body;
    private final TextView title;
    private final TextView message;
    private final FrameLayout custom;
    private final Button ok;
    private final Button cancel;
    private OnDialogButtonClickListener onOk;
    private OnDialogButtonClickListener onCancel;

    public interface OnBindView {
        void onBind(MessageDialog dialog, View v);
    }

    protected MessageDialog(AppCompatActivity activity, String title, String message, String okText) {
        super(activity, DialogSettings.theme);
        body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(48, 32, 48, 16);
        this.title = new TextView(activity);
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        this.message = new TextView(activity);
        custom = new FrameLayout(activity);
        LinearLayout buttons = new LinearLayout(activity);
        cancel = new Button(activity);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> close(onCancel != null && onCancel.onClick(this, v)));
        ok = new Button(activity);
        ok.setOnClickListener(v -> close(onOkClick(v)));
        buttons.addView(cancel);
        buttons.addView(ok);
        body.addView(this.title);
        body.addView(this.message);
        body.addView(custom);
        body.addView(buttons);
        setTitle(title).setMessage(message);
        ok.setText(okText);
        dialog.setContentView(body);
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okText) {
        MessageDialog messageDialog = new MessageDialog(activity, title, message, okText);
        messageDialog.dialog.show();
        return messageDialog;
    }

    /** Answers whether the dialog stays open. */
    protected boolean onOkClick(View v) {
        return onOk != null && onOk.onClick(this, v);
    }

    private void close(boolean keepOpen) {
        if (!keepOpen) {
            doDismiss();
        }
    }

    public MessageDialog setCustomView(int layoutId, OnBindView onBindView) {
        custom.removeAllViews();
        View view = LayoutInflater.from(dialog.getContext()).inflate(layoutId, custom, false);
        custom.addView(view);
        onBindView.onBind(this, view);
        return this;
    }

    public MessageDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public MessageDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public MessageDialog setMessageTextInfo(TextInfo textInfo) {
        if (textInfo.getFontSize() > 0) {
            message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textInfo.getFontSize());
        }
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MessageDialog setOkButton(String text, OnDialogButtonClickListener listener) {
        ok.setText(text);
        onOk = listener;
        return this;
    }

    public MessageDialog setCancelButton(String text) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        onCancel = listener;
        return this;
    }
}
