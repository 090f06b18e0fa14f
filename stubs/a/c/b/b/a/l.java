// Stand-in for the ad service (play-services-ads is not served): the interstitial ad.
package a.c.b.b.a;

import a.c.b.b.g.a.ym2;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdActivity;

public class l {
    public final ym2 a_6 = new ym2();
    private final Context context;
    private String adUnitId = "";
    private c_2 listener = new c_2() {};
    public l(Context context) { this.context = context; }
    public void c(String id) { adUnitId = id; }
    public void b(c_2 cb) { listener = cb; }

    public void a(e_2 request) { // load
        if (a_6.e == null) a_6.e = new ym2.a();
        ym2.a state = a_6.e;
        state.loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            state.loading = false;
            if (adUnitId.isEmpty()) {
                listener.s(1);
            } else {
                state.loaded = true;
                listener.F();
            }
        });
    }

    public void e() { // show
        ym2.a state = a_6.e;
        if (state == null || !state.loaded) return;
        state.loaded = false;
        c_2 cb = listener;
        AdActivity.open(context, cb::j);
        cb.K();
    }
}
