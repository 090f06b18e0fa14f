// Stand-in for the ad service (play-services-ads is not served): a native ad.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract void performClick(Bundle params);
}
