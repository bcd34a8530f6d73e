/*
 * Startup screen that checks the app's signing SHA-1 and then routes to one of two splash screens.
 * If AppSigning.getSha1 does not match the fixed fingerprint, it shows a toast and closes. On a
 * match it sets AdConfig.isFirst, starts SplashActivity when AdConfig.isGDT is true and
 * SplashActivityCSJ otherwise, and then finishes.
 */
package com.alnovio.metaldetector;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.lc.AdConfig;
import com.alnovio.metaldetector.csj.SplashActivityCSJ;
import com.alnovio.metaldetector.gdt.SplashActivity;

public class SplashActivityStartUp extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检查签名，如果签名被篡改，禁止使用
        if (!"86:A7:94:CF:04:F3:0A:2E:96:84:E2:E2:32:28:59:65:7F:C4:7F:6E".equals(AppSigning.getSha1(this))) {
            Toast.makeText(this, "签名被篡改，无法正常使用", Toast.LENGTH_LONG).show();

            finish();
        }else {
            AdConfig.isFirst = true;
            //跳转广点通
            if (AdConfig.isGDT(getApplicationContext())){
                this.startActivity(new Intent(this, SplashActivity.class));
            }else {//跳转穿山甲
                this.startActivity(new Intent(this, SplashActivityCSJ.class));
            }
            // Finishing after the launch takes this screen off the back stack, so Back does not
            // return here.
            finish();
        }
    }
}
