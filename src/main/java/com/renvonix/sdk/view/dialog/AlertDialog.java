/*
 * Dialog whose content is inflated from a layout resource. A Builder collects the layout id,
 * cancelability, an optional window animation and click listeners keyed by view id. create
 * inflates the layout, applies these settings and attaches each listener, and getView later finds
 * views inside that content.
 */
package com.renvonix.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 自定义布局的弹框
 */
public class AlertDialog extends Dialog {
    private final View contentView;

    /**
     * Private, so dialogs are made only through Builder.create.
     */
    private AlertDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        setContentView(contentView);
    }

    public <T extends View> T getView(int viewId) {
        return contentView.findViewById(viewId);
    }

    public static class Builder {
        private final Context context;
        /**
         * Keyed by view id, so setting a listener twice for the same id keeps only the last one.
         */
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
        private int layoutId;
        private int animation;
        /**
         * Dialogs can be cancelled by default unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addDefaultAnimation() {
            animation = android.R.style.Animation_Dialog;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public AlertDialog create() {
            // setContentView must be called first; with the default layout id 0 there is no layout
            // to inflate.
            AlertDialog dialog = new AlertDialog(context, LayoutInflater.from(context).inflate(layoutId, null));
            dialog.setCancelable(cancelable);
            // An animation of 0 means none was chosen, so the window keeps its default animation.
            if (animation != 0) {
                dialog.getWindow().setWindowAnimations(animation);
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                // Each registered id must exist in the inflated layout; otherwise getView returns
                // null and setting the listener throws.
                dialog.getView(clickListeners.keyAt(i)).setOnClickListener(clickListeners.valueAt(i));
            }
            return dialog;
        }
    }
}
