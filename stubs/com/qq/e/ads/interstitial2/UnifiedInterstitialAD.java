/* Stand-in for Tencent GDT's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdPlaceholder;

/** Shows the blank ad in a dialog; dismissing it closes the ad. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!AdPlaceholder.fills(posId)) {
            listener.onNoAD(AdPlaceholder.noAd());
            return;
        }
        valid = true;
        listener.onADReceive();
        listener.onRenderSuccess();
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        if (!valid) {
            return;
        }
        valid = false;
        dialog = new Dialog(activity);
        dialog.setContentView(AdPlaceholder.view(activity));
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        valid = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        dialog = null;
    }
}
