/* Stand-in for Tencent GDT's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!AdPlaceholder.fills(posId)) {
            listener.onNoAD(AdPlaceholder.noAd());
            return;
        }
        addView(AdPlaceholder.view(getContext()), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listener.onADReceive();
    }

    public void destroy() {
        removeAllViews();
    }
}
