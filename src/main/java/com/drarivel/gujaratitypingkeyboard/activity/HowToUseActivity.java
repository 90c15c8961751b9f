/*
 * Shows the how-to-use layout; the back image is handled by HowToUseBackClickListener.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import android.os.Bundle;

import com.drarivel.gujaratitypingkeyboard.R;

import unnamed.BaseActivity;
import unnamed.HowToUseBackClickListener;

/**
 * Explains how to set up and use the keyboard.
 */
public class HowToUseActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        findViewById(R.id.imgBack).setOnClickListener(new HowToUseBackClickListener(this));
    }
}
