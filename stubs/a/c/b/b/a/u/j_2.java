// Stand-in for the ad service (play-services-ads is not served): a native ad, with its delivery listener a_2.
package a.c.b.b.a.u;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class j_2 extends UnifiedNativeAd {
    public interface a_2 {
        void a(j_2 ad);
    }
}
