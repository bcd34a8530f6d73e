/*
 * Shows a consent dialog at startup, then a GDT splash ad, then opens MainActivity. Consent is
 * stored under the "isAggrer" preference. Once it is true, either onCreate or the dialog's agree
 * button asks AdConfig whether ads are on, and then calls loadSplashAd or leaves. loadSplashAd
 * starts the SDK and fetches the ad; SpAdListener shows it, and leaves when the ad is dismissed or
 * none is served. Every move to MainActivity goes through goToMainActivity, which uses
 * mForceGoMain with onResume and onPause so the switch happens only while the activity is in the
 * foreground.
 */
package com.alnovio.metaldetector.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.ShowUserDialog;
import com.renvonix.sdk.advip.wxpay.ClearAdActivity;
import com.renvonix.sdk.gdt.GDTAdManagerHolder;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.alnovio.metaldetector.MainActivity;
import com.alnovio.metaldetector.R;

/**
 * <pre>
 *   QQ开屏广告
 * </pre>
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Handshake flag for goToMainActivity: it is true from the end of onResume until the next
     * onPause. A request made while it is false only sets it to true, and the next onResume then
     * carries out the switch.
     */
    private boolean mForceGoMain;//强制跳转到首页
    private boolean mAgreeDialogShown;//同意条款弹框已显示
    /**
     * Button over the ad that opens ClearAdActivity; it stays hidden until onADPresent.
     */
    private FrameLayout no_ad_buy_vip;
    private FrameLayout mSplashContainer;//开屏广告的容器
    private SplashAD splashAD;
    private SpAdListener mSpAdListener = new SpAdListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        // Starts the container empty; showAd in onADLoaded fills it.
        mSplashContainer.removeAllViews();
        no_ad_buy_vip = findViewById(R.id.no_ad_buy_vip); 
        no_ad_buy_vip.setVisibility(View.GONE);
        no_ad_buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, ClearAdActivity.class));
            }
        });
        // 用户已同意条款后才加载广告
        if ((boolean) SharedPreferencesHelper.get(this, "isAggrer", false)) {
            // When AdConfig.isConfig is set, the remote answer decides: true loads the ad and
            // false leaves at once. Otherwise the ad loads without asking.
            if (AdConfig.isConfig) {
                AdConfig.getConfig(this, true, new AdConfigInterface() {
                    @Override
                    public void isAdConfig(boolean config) {
                        if (config) {
                            loadSplashAd(SplashActivity.this, GDTAdManagerHolder.AD_TIME_OUT);
                        }else{
                            // 取消广告
                            goToMainActivity();
                        }
                    }
                });
            } else {
                loadSplashAd(this, GDTAdManagerHolder.AD_TIME_OUT);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The consent dialog is shown once. A return from a linked terms page finds it still open.
        if (!(boolean) SharedPreferencesHelper.get(this, "isAggrer", false) && !mAgreeDialogShown) {
            mAgreeDialogShown = true;
            DialogSettings.init();
            DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
            DialogSettings.theme = DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme = DialogSettings.THEME.DARK;
            MessageDialog.show(this, "", "", "")
                    .setCustomView(R.layout.layout_custom_agrdialog, new MessageDialog.OnBindView() {
                        @Override
                        public void onBind(MessageDialog dialog, View v) {
                            TextView textView = v.findViewById(R.id.mTvMsg);
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            textView.setText(ShowUserDialog.getClickableSpan(SplashActivity.this));
                        }
                    })
                    .setTitle("温馨提示")
                    .setMessage("  ")
                    .setMessageTextInfo(new TextInfo().setFontSize(1))
                    .setCancelable(false)
                    .setOkButton("同意", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // 同意后的后续工作
                            SharedPreferencesHelper.put(SplashActivity.this, "isAggrer", true);
                            if (AdConfig.isConfig) {
                                AdConfig.getConfig(SplashActivity.this, true, new AdConfigInterface() {
                                    @Override
                                    public void isAdConfig(boolean config) {
                                        if (config) {
                                            loadSplashAd(SplashActivity.this, GDTAdManagerHolder.AD_TIME_OUT);
                                        }else{
                                            // 取消广告
                                            goToMainActivity();
                                        }
                                    }
                                });
                            } else {
                                loadSplashAd(SplashActivity.this, GDTAdManagerHolder.AD_TIME_OUT);
                            }
                            return false;
                        }
                    }).setCancelButton("暂不同意").setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    Toast.makeText(SplashActivity.this, "请必须要同意全部条款后才能使用我们的产品", Toast.LENGTH_LONG).show();
                    finish();
                    return false;
                }
            });
        } else {
            // Consent is already given: a leave that was requested while paused, or before this
            // resume, left the flag true, so it is carried out now.
            if (mForceGoMain) {
                goToMainActivity();
            }
        }

        // From here on, goToMainActivity switches screens at once until the next onPause.
        mForceGoMain = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // While another screen is in front, such as ClearAdActivity or an ad's landing page, leave
        // requests only set the flag and wait for onResume.
        mForceGoMain = false;
    }

    /**
     * On VIVO builds no ad is loaded; the splash stays for 1200 ms and then leaves. fetchDelay is
     * passed to the SplashAD constructor.
     */
    private void loadSplashAd(Activity activity, int fetchDelay) {
        if (AdConfig.isVIVO) {
            Handler handler = new Handler();
            handler.postDelayed(() -> goToMainActivity(), 1200);
        } else {
            GDTAdManagerHolder.init(getApplicationContext(), new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    // 安装超过一小时记为 1，否则为 0
                    int installedOverAnHour = 0;
                    try {
                        long firstInstallTime = SplashActivity.this.getPackageManager().getPackageInfo(SplashActivity.this.getPackageName(), 0).firstInstallTime;
                        long now_time = System.currentTimeMillis();
                        // The gap is taken as an absolute value in milliseconds. Example:
                        // installed 30 minutes ago gives 1,800,000 < 3,600,000, so the result is
                        // 0; installed 2 hours ago gives 7,200,000, so the result is 1.
                        installedOverAnHour = Math.abs(now_time - firstInstallTime) < 3600000 ? 0 : 1;
                    } catch (Exception e) {
                        // If the package info can't be read, the install is treated as recent, so
                        // installedOverAnHour is 0.
                        installedOverAnHour = 0;
                    }

                    // Records in the shared static GDTAdManagerHolder state that the SDK has
                    // started.
                    GDTAdManagerHolder.GDTAdSDKIsInit = true;
                    // Installs older than an hour, and builds where is_huawei is false, use
                    // SPLASH_mCodeId. An install newer than an hour on a build where is_huawei is
                    // true uses the other placement id.
                    if (installedOverAnHour != 0 || (!AdConfig.isVIVO && !(getResources().getBoolean(R.bool.is_huawei)))) {
                        splashAD = new SplashAD(activity, GDTAdManagerHolder.SPLASH_mCodeId, mSpAdListener, fetchDelay);
                    } else {
                        splashAD = new SplashAD(activity, "YOUR_NEW_USER_SPLASH_POS_ID", mSpAdListener, fetchDelay);
                    }
                    // The ad is shown in onADLoaded, once the fetch has loaded it.
                    splashAD.fetchAdOnly();
                }

                @Override
                public void onStartFailed(Exception e) {
                    // If the SDK fails to start, the user moves on without an ad.
                    goToMainActivity();
                }
            });
        }
    }

    /**
     * Starts MainActivity and finishes this activity when the flag is set; otherwise it only sets
     * the flag. Example: an ad dismissed while paused sets the flag, and coming back to the app
     * makes onResume do the switch.
     */
    private void goToMainActivity() {
        if (mForceGoMain) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            mForceGoMain = true;
        }
    }

    /**
     * Back presses are ignored, so this screen is left only through goToMainActivity or by
     * declining consent.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Dismissal and no-fill both leave through goToMainActivity. Presentation reveals the buy-VIP
     * button, and a finished load triggers display.
     */
    private class SpAdListener implements SplashADListener {

        @Override
        public void onADDismissed() {
            goToMainActivity();
        }

        @Override
        public void onNoAD(AdError adError) {
            goToMainActivity();
        }

        @Override
        public void onADPresent() {
            no_ad_buy_vip.setVisibility(View.VISIBLE);
        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADTick(long l) {

        }

        @Override
        public void onADLoaded(long l) {
            // splashAD is assigned before fetchAdOnly is called, so it is non-null when this
            // callback runs.
            splashAD.showAd(mSplashContainer);
        }
    }
}
