/* Stand-in for Huawei's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.huawei.hms.ads;

public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
