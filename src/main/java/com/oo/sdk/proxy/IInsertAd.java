/*
 * Insert ad operations of one network, reached through IBaseProxyAd.getInsertProxyAd; showing
 * takes an IInsertProxyListener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IInsertProxyListener;

public interface IInsertAd {
    void initInsert(Activity activity);

    void loadInsert();

    /** The listener may be null. */
    void showInsert(IInsertProxyListener listener);
}
