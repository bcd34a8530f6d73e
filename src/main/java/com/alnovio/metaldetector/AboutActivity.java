/*
 * Shows an about screen: on creation it binds a back button, agreement and yinsi links, a version
 * label and a beian view, then routes their taps. The back button finishes the activity. The
 * agreement and yinsi links open ProblemActivity with an integer "show_type" extra. The beian view
 * instead passes a page address in "show_url".
 */
package com.alnovio.metaldetector;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.ProblemActivity;
import com.qq.e.comm.managers.status.SDKStatus;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView version;
    private TextView agreenment;
    private TextView yinsi;

    private static final String TAG = "关于我们";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initview must run after setContentView, because findViewById looks views up in the
        // inflated activity_about layout and would return null before it.
        initview();
    }

    private void initview() {
        back = findViewById(R.id.about_back);
        agreenment = findViewById(R.id.about_agreement);
        yinsi = findViewById(R.id.about_yinsi);
        version = findViewById(R.id.about_version);

        // These three views share this activity as their listener and are told apart by id in
        // onClick; the beian view gets its own anonymous listener below.
        back.setOnClickListener(this);
        agreenment.setOnClickListener(this);
        yinsi.setOnClickListener(this);

        // versionName is read straight off this result, so the label depends on CommontUtil
        // returning package info.
        PackageInfo packageInfo = CommontUtil.getAppPackageInfo(this);
        // The label joins the app version name, the ad SDK integration version and a fixed suffix,
        // separated by commas.
        String text = "版本号:"+packageInfo.versionName+","+SDKStatus.getIntegrationSDKVersion()+",7.7.1.4";
        version.setText(text);


        View beianView = findViewById(R.id.tv_beian);
        beianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, ProblemActivity.class);
                intent.putExtra("show_url","https://beian.miit.gov.cn/");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A click from any view id outside the three cases does nothing.
        switch (view.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.about_agreement:
                Intent intent1 = new Intent(this, ProblemActivity.class);
                // ProblemActivity picks its content by this value: 2 for the agreement link here
                // and 1 for the yinsi link below.
                intent1.putExtra("show_type",2);
                startActivity(intent1);
                break;
            case R.id.about_yinsi:
                Intent intent2 = new Intent(this, ProblemActivity.class);
                intent2.putExtra("show_type",1);
                startActivity(intent2);
                break;
        }
    }
}
