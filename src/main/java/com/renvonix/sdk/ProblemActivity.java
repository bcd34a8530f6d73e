/*
 * Shows either a web page or built-in legal text, chosen from the launching intent. A show_url
 * extra wins and is loaded in the WebView. Otherwise show_type 2 shows the user agreement, and any
 * other value, including a missing extra, shows the privacy policy.
 */
package com.renvonix.sdk;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 网页（show_url），或隐私政策（show_type 1）、用户协议（show_type 2）
 */
public class ProblemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        String url = getIntent().getStringExtra("show_url");
        if (url != null) {
            WebView webView = findViewById(R.id.problem_web);
            // The WebView is revealed only in this branch, so for legal text it keeps the
            // visibility set in the layout.
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
            // Returning here leaves the title and the text view untouched for web pages.
            return;
        }
        TextView textView = findViewById(R.id.problem_text);
        if (getIntent().getIntExtra("show_type", 1) == 2) {
            setTitle(R.string.user_agreement_title);
            textView.setText(R.string.user_agreement);
        } else {
            setTitle(R.string.privacy_policy_title);
            textView.setText(R.string.privacy_policy);
        }
    }
}
