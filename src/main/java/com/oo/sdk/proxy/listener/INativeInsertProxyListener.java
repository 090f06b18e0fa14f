package com.oo.sdk.proxy.listener;

/**
 * Declares no methods; INativeInsertAd.showNativeInsert takes it as a parameter type.
 */
public interface INativeInsertProxyListener {
}
