// Stand-in for the ad service (play-services-ads is not served): rewarded ad internals.
package a.c.b.b.g.a;

import a.c.b.b.a.d0.a_2;
import a.c.b.b.a.d0.c_2;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public class wi {
    public final a a_6 = new a();
    public final Context b;
    private final String adUnitId;

    public wi(Context context, String adUnitId) {
        b = context;
        this.adUnitId = adUnitId;
    }

    public class a {
        private boolean loaded;
        private yi show = new yi(new c_2() {});

        public void C7(Bundle request, dj callback) { // load
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adUnitId.isEmpty()) {
                    callback.a.a(1);
                } else {
                    loaded = true;
                    callback.a.b();
                }
            });
        }

        public boolean isLoaded() { return loaded; }
        public void l3(yi callback) { show = callback; }

        public void N4(IObjectWrapper activity) { // show
            c_2 cb = show.a;
            if (!loaded) {
                cb.b(2); // not ready
                return;
            }
            loaded = false;
            AdActivity.open(ObjectWrapper.unwrap(activity), () -> {
                cb.d(new a_2());
                cb.a();
            });
            cb.c();
        }
    }
}
