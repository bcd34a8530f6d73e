/* Stand-in for Tencent GDT's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This stub calls the listener synchronously inside this call and makes no request; the real
     * GDT SDK fetches ads over the network and answers later.
     */
    public void loadAD(int count) {
        if (!AdPlaceholder.fills(posId)) {
            listener.onNoAD(AdPlaceholder.noAd());
            return;
        }
        List<NativeExpressADView> views = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            views.add(new NativeExpressADView(context, size, listener));
        }
        listener.onADLoaded(views);
    }
}
