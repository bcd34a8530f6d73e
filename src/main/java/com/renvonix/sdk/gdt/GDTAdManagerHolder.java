/*
 * Wraps the GDT ad SDK behind static helpers for list ads, a dialog-hosted native ad, a
 * full-screen interstitial, rewarded video and banners. Every loader first calls init, which
 * reapplies the privacy and data-collection settings chosen by AdConfig.isVIVO. init then either
 * starts the SDK or, once GDTAdSDKIsInit is set, reports success straight away. Each success
 * callback sets that flag and then builds and loads its ad; start failures are ignored everywhere.
 * The dialog-hosted native ad falls back to the full-screen interstitial when it gets no ad or
 * fails to render, and static fields keep the last banner, interstitial, rewarded ad and dialog so
 * a new load can replace the previous one.
 */
package com.renvonix.sdk.gdt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.R;
import com.renvonix.sdk.hws.HwAdsUtils;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.view.dialog.AlertDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Used only through static members, so every field below is shared by all callers and activities.
 */
public class GDTAdManagerHolder {
    //是否已初始化
    public static boolean GDTAdSDKIsInit;
    //友盟Key
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    //应用ID
    private static final String APP_ID = "YOUR_GDT_APP_ID";
    //banner广告位ID
    private static final String Banner_CodeID = "";
    //开屏广告位ID
    public static final String SPLASH_mCodeId = "YOUR_SPLASH_POS_ID";
    //普通列表广告位ID
    private static final String NativeExpressAd_mCodeId = "YOUR_NATIVE_EXPRESS_POS_ID";
    //插屏广告位ID
    private static final String NativeExpressAd_mCodeId_P = "YOUR_INTERSTITIAL_POS_ID";
    //激励广告位ID
    private static final String RewardVideo_mCodeId = "YOUR_REWARD_VIDEO_POS_ID";
    /**
     * Holds the last banner made by loadUnifiedBannerView; the next banner load removes it from
     * the given container and destroys it before creating a new one.
     */
    public static UnifiedBannerView bv; //banner广告
    /**
     * Rebuilt on every loadInterstitialNativeExpressAD call, and that call's callbacks read this
     * field when they run, so they act on whichever dialog is current at that moment.
     */
    private static AlertDialog adTipDialog = null;  // 原生插屏广告弹框
    /**
     * Closed and destroyed before each new full-screen interstitial is created, so only the latest
     * one is kept.
     */
    private static UnifiedInterstitialAD iad = null;    //插屏广告
    /**
     * Points to the most recent rewarded ad; its listener reads its own captured instance instead
     * of this field.
     */
    private static RewardVideoAD rewardVideoAD;     //激励广告
    /**
     * Timeout in milliseconds (5000 = 5 s) of the splash ad's fetch.
     */
    public static final int AD_TIME_OUT = 5000;

    /**
     * 初始化：开屏广告 + 其它广告
     *
     * @param context
     * @param listener
     */
    public static void init(final Context context, GDTAdSdk.OnStartListener listener) {
        // These keys are the SDK's privacy switches. With AdConfig.isVIVO true, both IP entries,
        // the sensor flag and app-install collection are turned off; otherwise they are on. The
        // settings are applied on every call, before the SDK is started or the listener runs.
        Map<String, Boolean> infoMap = new HashMap<>();
        infoMap.put("mac_address", true); //允许MAC地址采集
        infoMap.put("android_id", true); //允许AndroidID采集
        infoMap.put("device_id", true); //允许devId采集
        infoMap.put("mipaddr", AdConfig.isVIVO ? false : true);//vivo渠道关闭C段IP采集
        infoMap.put("wipaddr", AdConfig.isVIVO ? false : true);//vivo渠道关闭IP采集
        GlobalSetting.setAgreeReadPrivacyInfo(infoMap);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("sensor_ts", AdConfig.isVIVO ? "0" : "1");//配置是否开启摇一摇手机传感器硬件能力，1开启，0关闭
        GlobalSetting.setExtraUserData(dataMap);
        GlobalSetting.setEnableCollectAppInstallStatus(AdConfig.isVIVO ? false : true);//vivo渠道关闭获取应用安装信息
        doInit(context, listener);
    }

    /**
     * private static方法，内部调用初始化
     *
     * @param context
     * @param listener
     */
    private static void doInit(final Context context, GDTAdSdk.OnStartListener listener) {
        // When the flag is already set, success is reported synchronously, so the caller's ad is
        // built before init returns. Otherwise the result arrives through the SDK start callback,
        // and every caller's onStartFailed does nothing.
        if (!GDTAdSDKIsInit) {
            GDTAdSdk.initWithoutStart(context, APP_ID);
            GDTAdSdk.start(listener);
        } else {
            listener.onStartSuccess();
        }
    }

    /**
     * 普通列表广告
     *
     * @param appCompatActivity
     * @param express_container
     * @param mTvBackMsg
     */
    public static void loadNativeExpressAD(final AppCompatActivity appCompatActivity, FrameLayout express_container,
                                           TextView mTvBackMsg) {
        // Each call builds a new NativeExpressAD and requests one ad; the callbacks below change
        // the captured container and fallback TextView.
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // Recording success here lets later loaders skip initWithoutStart and start.
                GDTAdSDKIsInit = true;
                NativeExpressAD nativeExpressAD = new NativeExpressAD(appCompatActivity, new ADSize(-1, -2),
                        NativeExpressAd_mCodeId, new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        if (express_container.getVisibility() != View.VISIBLE) {
                            express_container.setVisibility(View.VISIBLE);
                        }
                        if (express_container.getChildCount() > 0) {
                            // The replaced ads are destroyed as well, so they release what they hold.
                            for (int i = 0; i < express_container.getChildCount(); i++) {
                                if (express_container.getChildAt(i) instanceof NativeExpressADView) {
                                    ((NativeExpressADView) express_container.getChildAt(i)).destroy();
                                }
                            }
                            express_container.removeAllViews();
                        }
                        // Only the first ad is used, matching the count of 1 requested below; an
                        // empty list would throw at get(0).
                        NativeExpressADView nativeExpressADView = list.get(0);
                        // The fallback text is hidden as soon as the ad arrives, before render
                        // success is known. The view is added to the container before render() is
                        // called.
                        mTvBackMsg.setVisibility(View.GONE);
                        express_container.addView(nativeExpressADView);
                        nativeExpressADView.render();
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        //渲染失败
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        //渲染成功
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        //点击广告
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        //展示成功
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        // When the ad is closed, the fallback text returns and the closed ad view
                        // leaves the container and is destroyed.
                        mTvBackMsg.setVisibility(View.VISIBLE);
                        express_container.removeView(nativeExpressADView);
                        nativeExpressADView.destroy();
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        //离开应用
                    }

                    // A missing ad is only logged, and the container and fallback text keep their
                    // current state.
                    public void onNoAD(AdError error) {
                        Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + error.getErrorCode() + "+msg = "
                                + error.getErrorMsg());
                    }
                });
                nativeExpressAD.loadAD(1);
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    /**
     * 原生插屏广告-广告条
     *
     * @param appCompatActivity
     */
    public static void loadInterstitialNativeExpressAD(final AppCompatActivity appCompatActivity) {
        // When the is_huawei resource flag is set, nextInt(100) yields 0..99. With
        // AdConfig.isHUAWEIAds at 30, for example, 30 of the 100 outcomes hand the request to
        // HwAdsUtils and return. A value of 0 or less never does this, and 100 or more always
        // does.
        if (appCompatActivity.getResources().getBoolean(R.bool.is_huawei)) {
            if (new Random().nextInt(100) < AdConfig.isHUAWEIAds) {
                HwAdsUtils.HwsInterstitialAd(appCompatActivity);//华为广告
                return;
            }
        }
        // Any dialog left from an earlier call is dismissed and dropped, so the builder below
        // starts from a fresh layout.
        if (adTipDialog != null) {
            if (adTipDialog.isShowing()) {//判断dialog是否在显示中，如果在显示，就关掉
                adTipDialog.dismiss();
            }
            //清空旧的dialog，下面重新创建
            adTipDialog = null;
        }
        // The dialog is not cancelable, so only the iv_close click or the callbacks below dismiss
        // it. It is created here but shown only after the ad renders.
        adTipDialog = new AlertDialog.Builder(appCompatActivity)
                .addDefaultAnimation()//添加默认动画
                .setCancelable(false)//点击空白处或返回按键弹框不会消失
                .setContentView(R.layout.dialog_adnative_tip)
                .setOnClickListener(R.id.iv_close, (view) -> {
                    adTipDialog.dismiss();
                })
                .create();

        // If the dialog or its ad container is missing, the method returns before the SDK is
        // touched.
        if (adTipDialog == null) {
            return;
        }
        FrameLayout native_container = adTipDialog.getView(R.id.native_container);
        if (native_container == null) {
            return;
        }

        //关闭按钮：需要判断渠道，oppo和vivo禁止关闭广告
        LinearLayout ll_native_close = adTipDialog.getView(R.id.ll_native_close);
        if (ll_native_close != null) {
            // The channel_name string resource decides whether the close row can appear at all.
            String channel_name = appCompatActivity.getString(R.string.channel_name);
            // Only a channel name that contains "HUAWEI" shows the close row.
            if (channel_name.contains("HUAWEI")) {
                ll_native_close.setVisibility(View.VISIBLE);
                // The is_oppo resource flag or AdConfig.isVIVO hides the row again.
                if (appCompatActivity.getResources().getBoolean(R.bool.is_oppo)
                        || AdConfig.isVIVO
                ) {//oppo和vivo禁止关闭广告
                    ll_native_close.setVisibility(View.GONE);
                }
                if (appCompatActivity.getResources().getBoolean(R.bool.is_huawei)) {//华为：记录首次时间并隐藏关闭按钮
                    // On the first pass, the current time is stored under closeViewAdTime in the
                    // package-named preferences. commit() writes it synchronously. Later calls
                    // compare the calendar day of now with the stored time, and each branch below
                    // leaves the row GONE.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SharedPreferences sharedPreferences = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    long nowTime = System.currentTimeMillis();
                    long closeViewAdTime = sharedPreferences.getLong("closeViewAdTime", 0);
                    if (closeViewAdTime == 0) {
                        editor.putLong("closeViewAdTime", nowTime);
                        editor.commit();
                        ll_native_close.setVisibility(View.GONE);
                    } else {
                        if (!(dateFormat.format(nowTime).equals(dateFormat.format(closeViewAdTime)))) {
                            ll_native_close.setVisibility(View.GONE);
                        } else {
                            ll_native_close.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                ll_native_close.setVisibility(View.GONE);
            }
        }


        // Uses the same list-ad position id as loadNativeExpressAD, but places the ad in the
        // dialog's container.
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                //普通列表广告
                NativeExpressAD nativeExpressAD = new NativeExpressAD(appCompatActivity, new ADSize(-1, -2),
                        NativeExpressAd_mCodeId,
                        new NativeExpressAD.NativeExpressADListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADView> list) {
                                if (native_container.getVisibility() != View.VISIBLE) {
                                    native_container.setVisibility(View.VISIBLE);
                                }
                                // Any views already in the container are cleared so that only this
                                // ad is shown.
                                if (native_container.getChildCount() > 0) {
                                    native_container.removeAllViews();
                                }
                                NativeExpressADView nativeExpressADView = list.get(0);
                                native_container.addView(nativeExpressADView);
                                nativeExpressADView.render();
                            }

                            @Override
                            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                                //渲染失败:广点通广告失败
                                loadUnifiedInterstitialAD(appCompatActivity);//加载广点通插屏广告
                                if (adTipDialog.isShowing()) {
                                    adTipDialog.dismiss();
                                }
                            }

                            @Override
                            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                                //渲染成功：显示弹框，并按需加上右上角关闭按钮
                                if (!appCompatActivity.isFinishing() && !appCompatActivity.isDestroyed()) {
                                    if (!adTipDialog.isShowing()) {
                                        adTipDialog.show();
                                    }
                                    // The overlay is inflated without attaching (false) so it can
                                    // be configured first, then added on top of the ad in the
                                    // FrameLayout.
                                    FrameLayout closeLayout = (FrameLayout) LayoutInflater.from(appCompatActivity)
                                            .inflate(R.layout.iv_close_right, native_container, false);
                                    if (closeLayout != null) {
                                        // The close row and the overlay never both show. A visible
                                        // row is hidden and replaced by the overlay, which
                                        // dismisses the dialog; otherwise the overlay is added
                                        // hidden. The row is visible here only when the channel
                                        // check above passed with is_oppo, AdConfig.isVIVO and
                                        // is_huawei all false.
                                        if (ll_native_close.getVisibility() == View.VISIBLE) {
                                            ll_native_close.setVisibility(View.GONE);
                                            closeLayout.setVisibility(View.VISIBLE);
                                            closeLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (adTipDialog.isShowing()) {
                                                        adTipDialog.dismiss();
                                                    }
                                                }
                                            });
                                        } else {
                                            closeLayout.setVisibility(View.GONE);
                                        }
                                        native_container.addView(closeLayout);
                                    }
                                }
                            }

                            @Override
                            public void onADClicked(NativeExpressADView nativeExpressADView) {
                                //点击广告
                            }

                            @Override
                            public void onADExposure(NativeExpressADView nativeExpressADView) {
                                //展示成功
                            }

                            @Override
                            public void onADClosed(NativeExpressADView nativeExpressADView) {
                                // Closing the ad also closes its dialog and destroys the ad view.
                                if (adTipDialog.isShowing()) {
                                    adTipDialog.dismiss();
                                }
                                nativeExpressADView.destroy();
                            }

                            @Override
                            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                                //离开应用
                            }

                            // Same fallback as a render failure, plus a log of the SDK error code
                            // and message.
                            public void onNoAD(AdError error) { //广点通失败
                                loadUnifiedInterstitialAD(appCompatActivity);//加载广点通插屏广告
                                if (adTipDialog.isShowing()) {
                                    adTipDialog.dismiss();
                                }
                                Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + error.getErrorCode() + "+msg = "
                                        + error.getErrorMsg());
                            }
                        });
                nativeExpressAD.loadAD(1);
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    /**
     * 插屏广告——全屏
     *
     * @param appCompatActivity
     */
    public static void loadUnifiedInterstitialAD(Activity appCompatActivity) {
        // Full-screen interstitial: any previous one is torn down first. The new one loads here
        // and shows itself from onRenderSuccess.
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                if (iad != null) {//先关闭
                    iad.close();
                    iad.destroy();
                    iad = null;
                }
                iad = new UnifiedInterstitialAD(appCompatActivity, NativeExpressAd_mCodeId_P,
                        new UnifiedInterstitialADListener() {
                            @Override
                            public void onADReceive() {
                            }

                            public void onVideoCached() {
                            }

                            // A missing ad is only logged; nothing falls back from here.
                            public void onNoAD(AdError error) {
                                Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + error.getErrorCode() + "+msg = "
                                        + error.getErrorMsg());
                            }

                            public void onADOpened() {
                            }

                            public void onADExposure() {
                            }

                            public void onADClicked() {
                            }

                            public void onADLeftApplication() {
                            }

                            public void onADClosed() {
                            }

                            @Override
                            public void onRenderSuccess() {
                                // Reads the static field, which holds this ad unless another call
                                // has replaced it since; show() runs only when isValid() passes.
                                if (iad != null && iad.isValid()) {//广告信息校验
                                    iad.show();
                                }
                            }

                            @Override
                            public void onRenderFail() {
                            }
                        });
                iad.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });
    }

    /**
     * 激励视频广告
     *
     * @param appCompatActivity
     */
    public static void loadRewardVideoAD(final AppCompatActivity appCompatActivity) {
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // The waiting dialog appears only after the SDK has started, and the TipDialog
                // calls on load or error follow it.
                WaitDialog.show(appCompatActivity, "请稍候...");
                // A one-element array lets the anonymous listener reach the ad it belongs to. That
                // ad is assigned only after the listener object has been built.
                final RewardVideoAD[] loading = new RewardVideoAD[1];
                rewardVideoAD = loading[0] = new RewardVideoAD(appCompatActivity, RewardVideo_mCodeId,
                        new RewardVideoADListener() {
                            @Override
                            public void onADLoad() {
                                TipDialog.show(appCompatActivity, "加载成功，即将显示", TipDialog.TYPE.SUCCESS);
                                // The ad that this listener belongs to is checked and shown, even if
                                // the static field already holds a newer RewardVideoAD because this
                                // method was called again before the load finished.
                                if (loading[0].isValid()) {
                                    loading[0].showAD(appCompatActivity);
                                } else {
                                    Toast.makeText(appCompatActivity,
                                            "激励视频广告已失效，请再次请求广告后进行广告展示！",
                                            Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onVideoCached() {
                            }

                            @Override
                            public void onADShow() {
                            }

                            @Override
                            public void onADExpose() {
                            }

                            @Override
                            public void onReward(Map<String, Object> map) {
                                //记录获得奖励的时间
                                SharedPreferences sharedPreferences = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // The reward moment is stored in milliseconds in the package-named
                                // preferences and written synchronously with commit(). Nothing in
                                // this class reads it back.
                                editor.putLong("RewardTime", System.currentTimeMillis());
                                editor.commit();
                                Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onADClick() {

                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onADClose() {
                            }

                            @Override
                            public void onError(AdError error) {
                                // A load or show error gives both an error tip and a short toast
                                // carrying the SDK's code and message, formatted with the default
                                // locale.
                                TipDialog.show(appCompatActivity, "请稍后再试...", TipDialog.TYPE.ERROR);
                                String str = String.format(Locale.getDefault(),
                                        "奖励拉取失败, error code: %d, error msg: %s",
                                        error.getErrorCode(),
                                        error.getErrorMsg());
                                Toast.makeText(appCompatActivity, str, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
                // Called on the static field just assigned, which at this point is the same object
                // as loading[0].
                rewardVideoAD.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });
    }

    /**
     * 横幅广告
     *
     * @param appCompatActivity 当前界面
     * @param bannerContainer 父容器
     * @param Banner_CodeID 广告ID
     */
    public static void loadUnifiedBannerView(
            final AppCompatActivity appCompatActivity, final FrameLayout bannerContainer, final String Banner_CodeID) {
        // The ad id comes from the parameter, which shadows the Banner_CodeID constant of the same
        // name.
        init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit = true;
                // The previous banner is removed from this call's container and destroyed before
                // the new one is made.
                if (bv != null) {//先关闭
                    bannerContainer.removeView(bv);
                    bv.destroy();
                    bv = null;
                }
                bv = new UnifiedBannerView(appCompatActivity, Banner_CodeID, new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                    }

                    public void onADReceive() {
                        // The container is emptied so the banner is its only child.
                        bannerContainer.removeAllViews();

                        //获取手机尺寸，按 6.4:1 的宽高比放置广告
                        Point outPoint = new Point();
                        appCompatActivity.getWindowManager().getDefaultDisplay().getSize(outPoint);
                        int mWidth = outPoint.x;
                        // Height follows a 6.4:1 ratio to the display width, rounded. For example,
                        // a 1080 px wide display gives 1080 / 6.4 = 168.75, so the banner is 169
                        // px high.
                        int mHeight = Math.round(mWidth / 6.4f);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
                        bannerContainer.addView(bv, layoutParams);
                    }

                    public void onADExposure() {
                    }

                    // Closing removes whatever banner the static field holds at that moment. The
                    // banner is not destroyed here; the next banner load does that.
                    public void onADClosed() {
                        if (bannerContainer != null) {
                            bannerContainer.removeView(bv);
                        }
                    }

                    public void onADClicked() {
                    }

                    public void onADLeftApplication() {
                    }
                });
                // Loading starts only after the listener is attached; the banner joins the
                // container in onADReceive.
                bv.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });
    }

}
