package com.oo.sdk.proxy;

/**
 * One ad network. A getter returns null for an ad kind the network does not offer.
 */
public interface IBaseProxyAd {
    /**
     * Start-up of this network; callers must check this and every other getter here for null.
     */
    IFormProxy getFormProxy();

    IBannerAd getBannerProxyAd();

    IInsertAd getInsertProxyAd();

    IRewardAd getRewardProxyAd();

    IFullVideoAd getFullVideoProxyAd();

    INativeBannerAd getNativeBannerProxyAd();

    INativeInsertAd getNativeInsertProxyAd();
}
