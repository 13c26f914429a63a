/*
 * Displays a bundled text asset in a WebView, choosing the user terms or the privacy policy from
 * the flag extra.
 */
package com.cyvirel.antivirus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class ShowPrivacyActivity extends AppCompatActivity {
    WebView webView;
    private String PRIVACY_KEY = "my_policy_privacy";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_privacy);
        webView = findViewById(R.id.web_view);
        try {
            Intent intent = getIntent();
            // getExtras() returns null when the intent carries no extras; the resulting exception
            // is caught below, and the privacy policy is shown instead.
            String flag = intent.getExtras().getString("flag");
            // Only an exact u selects the user terms; a null flag or any other value shows the
            // privacy policy.
            if ("u".equals(flag)) {
                webView.loadUrl("file:///android_asset/userterms_md.txt");
            } else {
                webView.loadUrl("file:///android_asset/privacy.txt");
            }
        }catch (Exception e) {
            webView.loadUrl("file:///android_asset/privacy.txt");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
