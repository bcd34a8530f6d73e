/* Stand-in for Tencent GDT's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdPlaceholder;

import java.util.Collections;
import java.util.UUID;

/** The blank video plays through at once: shown, completed, rewarded and closed. */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!AdPlaceholder.fills(posId)) {
            listener.onError(AdPlaceholder.noAd());
            return;
        }
        valid = true;
        // Reports synchronously; the real SDK answers later, after a network fetch.
        listener.onADLoad();
        listener.onVideoCached();
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD(Activity activity) {
        if (!valid) {
            return;
        }
        valid = false;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward(Collections.singletonMap("transId", (Object) UUID.randomUUID().toString()));
        listener.onADClose();
    }
}
