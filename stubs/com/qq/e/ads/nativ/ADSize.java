/* Stand-in for Tencent GDT's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.qq.e.ads.nativ;

/** -1 is the full width, -2 the automatic height, as LayoutParams' MATCH_PARENT and WRAP_CONTENT. */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
