package com.alnovio.metaldetector.csj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.lc.AdConfig;
import com.alnovio.metaldetector.MainActivity;
import com.alnovio.metaldetector.R;

/**
 * <pre>
 *   穿山甲开屏：没有接入穿山甲SDK，显示开屏布局 1200 ms 后进入首页
 * </pre>
 */
public class SplashActivityCSJ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // After 1200 ms on the main thread, MainActivity starts only when AdConfig.isFirst is
        // true, but the splash finishes either way.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (AdConfig.isFirst) {
                startActivity(new Intent(SplashActivityCSJ.this, MainActivity.class));
            }
            finish();
        }, 1200);
    }

    /**
     * Back is ignored, so the splash can only be left through its 1200 ms jump.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
