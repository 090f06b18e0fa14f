// Stand-in for the ad service (play-services-ads is not served): the ad listener.
package a.c.b.b.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class c_2 {
    public void j() {} // closed
    public void s(int errorCode) {} // failed
    public void K() {} // opened
    public void F() {} // loaded
    public void q() {} // clicked
    public void p(UnifiedNativeAd ad) {} // native ad delivered
}
