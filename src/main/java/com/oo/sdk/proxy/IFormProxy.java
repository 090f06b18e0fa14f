package com.oo.sdk.proxy;

import android.app.Activity;
import android.content.Context;

import com.oo.sdk.proxy.listener.IInitSDKListener;

/**
 * Start-up of an ad network: applicationInit once per process, initSDK once the first activity
 * exists. initSDK reports its result to the listener on the main looper.
 */
public interface IFormProxy {
    void applicationInit(Context context);

    /**
     * The result arrives on the main looper, so the listener may touch views.
     */
    void initSDK(Activity activity, IInitSDKListener listener);
}
