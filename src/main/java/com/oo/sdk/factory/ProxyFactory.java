package com.oo.sdk.factory;

import android.util.Log;

import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.demo.DemoProxyAd;

/**
 * Picks the ad network by the channel from the placement file.
 */
public class ProxyFactory {

    public static IBaseProxyAd getProxy(String channel){
        // Only "demo" has a network; any other channel, or null, gives null.
        if ("demo".equals(channel)) {
            return new DemoProxyAd();
        }
        Log.w("ydgame", "没有渠道对应的广告：" + channel);
        return null;
    }
}
