// Stand-in for the ad service (play-services-ads is not served): the concrete native ad.
package a.c.b.b.g.a;

import a.c.b.b.a.c_2;
import a.c.b.b.a.u.j_2;
import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.ads.AdActivity;

public class b5 extends j_2 {
    public final a a_6 = new a();
    private final Context context;
    private c_2 listener;

    public b5(Context context, c_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public class a {
        public void destroy() { listener = null; } // A destroyed ad no longer reports.
    }

    @Override public String getHeadline() { return "Ad headline"; }
    @Override public String getBody() { return "Ad body"; }
    @Override public String getCallToAction() { return "Open"; }

    @Override
    public void performClick(Bundle params) {
        c_2 cb = listener;
        if (cb == null) return;
        cb.q();
        cb.K();
        AdActivity.open(context, cb::j);
    }
}
