package com.cyvirel.antivirus.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 病毒详情：列出各引擎的鉴定结果
 */
public class VirusInfoActivity extends AppCompatActivity {
    // TODO stage 2
}
