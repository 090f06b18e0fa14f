/*
 * Native banner operations of one network, reached through IBaseProxyAd.getNativeBannerProxyAd;
 * takes an INativeBannerProxyListener for its events.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.INativeBannerProxyListener;

public interface INativeBannerAd {
    void initNativeBanner(Activity activity);

    void showNativeBanner();

    void hideNativeBanner();

    void setNativeBannerListener(INativeBannerProxyListener listener);
}
