/*
 * Membership purchase screen for removing ads. Its button builds a WeChat Pay request and hands it
 * to the installed WeChat app through the WeChat open SDK.
 */
package com.renvonix.sdk.advip.wxpay;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 开通会员去除广告：微信支付
 */
public class ClearAdActivity extends AppCompatActivity {
    //微信应用ID
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_ad);
        setTitle(R.string.clear_ad_title);
        findViewById(R.id.clear_ad_pay).setOnClickListener(view -> pay());
    }

    private void pay() {
        // A fresh API object is created on each tap, using the same app id that registerApp and
        // the request carry.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        // Without WeChat installed, the user sees a toast and no request is built or sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, R.string.wx_not_installed, Toast.LENGTH_LONG).show();
            return;
        }
        // Registering the app id with WeChat comes before sendReq so the request is accepted under
        // that id.
        api.registerApp(WX_APP_ID);
        // The order comes from the order server, which is not part of this project.
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = "YOUR_WX_PREPAY_ID";
        req.nonceStr = "YOUR_WX_NONCE_STR";
        // The timestamp is in whole seconds; for example 12345678 ms becomes "12345".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Sign=WXPay is the fixed package value used by WeChat Pay app requests.
        req.packageValue = "Sign=WXPay";
        req.sign = "YOUR_WX_SIGN";
        api.sendReq(req);
    }
}
