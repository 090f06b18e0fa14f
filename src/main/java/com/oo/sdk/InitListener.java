/*
 * Receives the ad SDK's init result. On success it initialises the ad proxies, preloads ads, then
 * posts a DelayedStartTask 2000 ms later. Failure is ignored.
 */
package com.oo.sdk;

import com.oo.sdk.proxy.listener.IInitSDKListener;

class InitListener implements IInitSDKListener {
    final InitRunnable runnable;

    InitListener(InitRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onInitSuccess() {
        runnable.ad.initAd(runnable.activity);
        runnable.ad.loadAd();
        runnable.ad.mHandler.postDelayed(() -> {
            runnable.ad.mHandler.post(new DelayedStartTask(this));
        }, 2000);
    }

    @Override
    public void onInitFailed(int errorCode, String message) {

    }
}
