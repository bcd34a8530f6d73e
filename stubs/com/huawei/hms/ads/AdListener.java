/* Stand-in for Huawei's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.huawei.hms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }
}
