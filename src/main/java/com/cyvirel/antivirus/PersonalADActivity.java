/*
 * Shows one switch that starts on and, each time the user flips it, restyles the switch text and
 * shows a short toast for the new state.
 */
package com.cyvirel.antivirus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

public class PersonalADActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_a_d);

        final Switch aSwitch = findViewById(R.id.s_v);
        // The checked state and its text style are set before the listener is attached, so this
        // initial setup raises no toast.
        aSwitch.setChecked(true);
        aSwitch.setSwitchTextAppearance(this, R.style.s_true);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The listener keeps the text style in step with the state, s_true when on and
                // s_false when off, and the toast says whether personalised ads were turned on or
                // off.
                if (isChecked == true) {
                    aSwitch.setSwitchTextAppearance(PersonalADActivity.this, R.style.s_true);
                    Toast.makeText(PersonalADActivity.this,"个性化广告已开启",Toast.LENGTH_SHORT).show();
                } else {
                    aSwitch.setSwitchTextAppearance(PersonalADActivity.this, R.style.s_false);
                    Toast.makeText(PersonalADActivity.this,"个性化广告已关闭",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
