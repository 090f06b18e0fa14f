// Stand-in for the ad service (play-services-ads is not served): the native ad loader builder; a is the built loader.
package a.c.b.b.g.a;

import a.c.b.b.a.e_2;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class wk2 {
    private final Context context;
    private final String placementId;
    private l5 nativeListener;
    private kj2 adListener;

    wk2(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void i2(l5 listener) { nativeListener = listener; }
    public void f2(kj2 listener) { adListener = listener; }
    public a r3() { return new a(); } // build

    public class a {
        private boolean loading;
        public boolean B() { return loading; }

        public void a(e_2 request) { // load
            loading = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                loading = false;
                if (placementId.isEmpty()) adListener.a.s(1);
                else nativeListener.a.a(new b5(context, adListener.a));
            });
        }
    }
}
