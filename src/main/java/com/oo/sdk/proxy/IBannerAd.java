/*
 * Banner operations of one network, reached through IBaseProxyAd.getBannerProxyAd; takes an
 * IBannerProxyListener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IBannerProxyListener;

public interface IBannerAd {
    void initBanner(Activity activity);

    void showBanner();

    void hideBanner();

    void setBannerListener(IBannerProxyListener listener);
}
