/*
 * Drives the ad SDK from one activity: applicationInit and init run in onCreate before the banner
 * is requested, and onResume and onPause pass each step on after the activity's own.
 */
package com.oo.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.oo.sdk.BusinessAd;

/**
 * Starts the ad SDK and asks for the banner.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusinessAd.getInstance().applicationInit(this);
        BusinessAd.getInstance().init(this);
        BusinessAd.getInstance().showBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusinessAd.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusinessAd.getInstance().onPause(this);
    }
}
