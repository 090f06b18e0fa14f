package com.oo.sdk.proxy.listener;

/**
 * showFullVideo may get null instead of this listener, so nothing may depend on it.
 */
public interface IFullVideoProxyListener {
    /** Called when the video closes; isFinished tells whether it played to the end. */
    void onFullVideoFinished(boolean isFinished);

    void onFullVideoError();

    void onADExposure();

    void onADClose();
}
