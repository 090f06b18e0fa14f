package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IRewardProxyListener;

/**
 * isReady lets a caller skip showReward when no ad is loaded yet.
 */
public interface IRewardAd {
    void initReward(Activity activity);

    void loadReward();

    /** True once a reward ad is loaded and can be shown. */
    boolean isReady();

    /** The listener may be null. */
    void showReward(IRewardProxyListener listener);
}
