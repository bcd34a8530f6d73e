/* Stand-in for Huawei's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
        // The stand-in needs no set-up.
    }
}
