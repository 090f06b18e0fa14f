/*
 * Native insert operations of one network, reached through IBaseProxyAd.getNativeInsertProxyAd;
 * showing takes an INativeInsertProxyListener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.INativeInsertProxyListener;

public interface INativeInsertAd {
    void initNativeInsert(Activity activity);

    void loadNativeInsert();

    /** The listener may be null. */
    void showNativeInsert(INativeInsertProxyListener listener);
}
