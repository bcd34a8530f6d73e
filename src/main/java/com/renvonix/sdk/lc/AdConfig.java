/*
 * Holds static ad flags and decides whether ads show, using boolean resources rather than a
 * server. getConfig also turns ads off for the rest of any calendar day on which a RewardTime
 * value was saved in the preferences file named after the package. isAdOpen reads only the ad_open
 * resource. Both report through the callback.
 */
package com.renvonix.sdk.lc;

import android.app.Activity;
import android.content.Context;

import com.renvonix.sdk.R;

import java.text.SimpleDateFormat;

/**
 * 广告配置：没有广告配置服务器，广告开关是资源 ad_open
 */
public class AdConfig {
    //是否使用广告开关
    public static boolean isConfig = true;
    //是否首次启动（由启动页设置）
    public static boolean isFirst;
    //是否VIVO渠道
    public static boolean isVIVO = false;
    //华为渠道插屏广告中走华为广告的百分比
    public static int isHUAWEIAds = 50;

    /**
     * 开屏用广点通（否则用穿山甲）
     */
    public static boolean isGDT(Context context) {
        return context.getResources().getBoolean(R.bool.is_gdt);
    }

    /**
     * 广告开关；看过激励视频的当天不显示广告
     */
    public static void getConfig(Activity activity, boolean isSplash, AdConfigInterface adConfigInterface) {
        boolean isAd = activity.getResources().getBoolean(R.bool.ad_open);
        long rewardTime = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getLong("RewardTime", 0);
        // 0 is the default when nothing is stored and means no reward was recorded.
        if (rewardTime != 0) {
            // Days compare as GDTAdManagerHolder compares closeViewAdTime: by calendar day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Comparing yyyy-MM-dd strings in the default time zone means a reward saved at 23:59
            // stops ads only until midnight, not for 24 hours.
            if (dateFormat.format(Long.valueOf(System.currentTimeMillis())).equals(dateFormat.format(Long.valueOf(rewardTime)))) {
                isAd = false;
            }
        }
        // The callback runs synchronously on the calling thread before getConfig returns.
        adConfigInterface.isAdConfig(isAd);
    }

    /**
     * 广告开关
     */
    public static void isAdOpen(Activity activity, AdConfigInterface adConfigInterface) {
        // Unlike getConfig, this ignores any stored reward time.
        adConfigInterface.isAdConfig(activity.getResources().getBoolean(R.bool.ad_open));
    }
}
