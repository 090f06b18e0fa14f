// Stand-in for the ad service (play-services-ads is not served): the native ad loader.
package a.c.b.b.a;

import a.c.b.b.g.a.wk2;
import android.content.Context;

public class d_2 {
    public final wk2.a b;
    public d_2(Context context, wk2.a loader) { b = loader; }
    public void a(e_2 request) { b.a(request); } // load
}
