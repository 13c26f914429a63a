/*
 * Gates entry to the splash screen behind a one-time consent dialog. A stored boolean under
 * PRIVACY_KEY decides the path. When it is false or absent, a non-cancelable custom dialog shows
 * links to the privacy policy and the user terms, plus accept and decline buttons. When it is
 * true, the splash screen opens at once. Accepting saves true so later launches skip the dialog,
 * while declining only closes this activity and leaves the flag unset, so the dialog appears again
 * next launch.
 */
package com.cyvirel.antivirus;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kongzue.dialog.v3.CustomDialog;
import com.cyvirel.antivirus.view.activity.SplashActivity;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

public class PrivacyActivity extends AppCompatActivity {
    /**
     * The same key string is used as a field in ShowPrivacyActivity. Changing it here makes
     * earlier acceptances unreadable, so users who already agreed would see the dialog again.
     */
    private String PRIVACY_KEY = "my_policy_privacy";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        // Defaults to false, so a first launch with nothing stored shows the dialog.
        if (!SharePreferenceUtils.getBoolean(PrivacyActivity.this,PRIVACY_KEY,false)) {
            CustomDialog.show(PrivacyActivity.this, R.layout.layout_custom_dialog, new CustomDialog.OnBindView() {
                @Override
                public void onBind(final CustomDialog dialog, View v) {
                    TextView tv_message = v.findViewById(R.id.tv_message);
                    // LinkMovementMethod makes any link spans in the message text respond to taps.
                    tv_message.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView tv_privacy = v.findViewById(R.id.tv_privacy);
                    TextView tv_user_terms = v.findViewById(R.id.tv_user_terms);
                    // Paint.setFlags replaces all existing paint flags with just the underline
                    // flag rather than adding it to them.
                    tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv_user_terms.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv_privacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent_privacy = new Intent(PrivacyActivity.this, ShowPrivacyActivity.class);
                                // ShowPrivacyActivity loads the user terms only for u; p, like any
                                // other value, gets the privacy policy.
                                intent_privacy.putExtra("flag", "p");
                                startActivity(intent_privacy);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    tv_user_terms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent_user_terms = new Intent(PrivacyActivity.this, ShowPrivacyActivity.class);
                                intent_user_terms.putExtra("flag", "u");
                                startActivity(intent_user_terms);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    Button btn_no = v.findViewById(R.id.btn_no);
                    Button btn_yes = v.findViewById(R.id.btn_yes);
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining saves nothing and finishes without starting the splash
                            // screen.
                            dialog.doDismiss();
                            finish();
                        }
                    });
                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.doDismiss();
                            // Storing true here is what sends later launches through the else
                            // branch below.
                            SharePreferenceUtils.saveBoolean(PrivacyActivity.this,PRIVACY_KEY,true);
                            startActivity(new Intent(PrivacyActivity.this,SplashActivity.class));
                            finish();
                        }
                    });
                }
            }).setCancelable(false);
        } else {
            // Consent was already given, so forward immediately. Finishing keeps this activity off
            // the back stack.
            startActivity(new Intent(PrivacyActivity.this, SplashActivity.class));
            finish();
        }
    }
}
