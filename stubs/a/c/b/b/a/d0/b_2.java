// Stand-in for the ad service (play-services-ads is not served): the rewarded ad.
package a.c.b.b.a.d0;

import a.c.b.b.g.a.wi;
import android.content.Context;

public class b_2 {
    public final wi a_6;
    public b_2(Context context, String adUnitId) { a_6 = new wi(context, adUnitId); }
}
