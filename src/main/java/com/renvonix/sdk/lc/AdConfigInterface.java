/*
 * Receives the ad decision from AdConfig, where true means ads should show.
 */
package com.renvonix.sdk.lc;

/**
 * 广告配置查询的回调
 */
public interface AdConfigInterface {
    void isAdConfig(boolean isAd);
}
