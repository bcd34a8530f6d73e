/* Stand-in for Tencent GDT's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdPlaceholder;

public class SplashAD {
    /** How long the splash counts down before it is dismissed. */
    private static final long COUNTDOWN_MS = 5000;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    /**
     * fetchDelay is ignored here; the real SDK uses it as the fetch timeout.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on a later turn of the main looper, as a fetch over the network does. */
    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdPlaceholder.fills(posId)) {
                listener.onNoAD(AdPlaceholder.noAd());
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        container.addView(AdPlaceholder.view(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onADPresent();
        listener.onADExposure();
        countdown(new Handler(Looper.getMainLooper()), COUNTDOWN_MS);
    }

    private void countdown(Handler handler, long left) {
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(() -> countdown(handler, left - 1000), 1000);
    }
}
