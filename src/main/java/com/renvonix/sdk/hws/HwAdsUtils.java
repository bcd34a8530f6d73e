/*
 * Loads one Huawei interstitial ad for an activity and shows it as soon as it has loaded, logging
 * the error code if loading fails. Each call initializes the Huawei ads SDK and creates a new ad
 * object, so repeated calls load repeated ads.
 */
package com.renvonix.sdk.hws;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;

/**
 * 华为广告
 */
public class HwAdsUtils {
    //华为插屏广告位ID
    private static final String INTERSTITIAL_AD_ID = "YOUR_HW_INTERSTITIAL_AD_ID";

    /**
     * 加载并显示华为插屏广告
     */
    public static void HwsInterstitialAd(AppCompatActivity activity) {
        HwAds.init(activity.getApplicationContext());
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdId(INTERSTITIAL_AD_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The load is asynchronous, so the activity may be finishing when it completes;
                // the ad is then dropped rather than shown on a closing screen.
                if (interstitialAd.isLoaded() && !activity.isFinishing()) {
                    interstitialAd.show(activity);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                // A failure is only logged, and there is no retry.
                Log.e("HwAdsUtils", "interstitial failed, code = " + errorCode);
            }
        });
        interstitialAd.loadAd(new AdParam.Builder().build());
    }
}
