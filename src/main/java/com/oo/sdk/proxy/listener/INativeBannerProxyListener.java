/*
 * Declares no methods; INativeBannerAd.setNativeBannerListener takes it as a parameter type.
 */
package com.oo.sdk.proxy.listener;

public interface INativeBannerProxyListener {
}
