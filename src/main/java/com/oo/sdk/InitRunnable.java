/*
 * Runs on the main handler and starts the proxy's SDK init with an InitListener. It does nothing
 * when there is no proxy.
 */
package com.oo.sdk;

import android.app.Activity;

class InitRunnable implements Runnable {
    final BusinessAd ad;
    final Activity activity;

    InitRunnable(BusinessAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void run() {
        if(ad.proxy != null){
            ad.proxy.getFormProxy().initSDK(activity, new InitListener(this));
        }
    }
}
