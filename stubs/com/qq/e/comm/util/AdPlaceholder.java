/* Stand-in for Tencent GDT's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The stand-in's own helper (not a GDT class): the blank ad that fills every request, and the no-ad answer. */
public final class AdPlaceholder {

    public static boolean fills(String posId) {
        return posId != null && posId.length() > 0;
    }

    public static AdError noAd() {
        return new AdError(5004, "no ad for an empty placement id");
    }

    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
