/*
 * Full-screen video operations of one network, reached through IBaseProxyAd.getFullVideoProxyAd;
 * showing takes an IFullVideoProxyListener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IFullVideoProxyListener;

public interface IFullVideoAd {
    void initFullVideo(Activity activity);

    void loadFullVideo();

    /** The listener may be null. */
    void showFullVideo(IFullVideoProxyListener listener);
}
