// Stand-in for the ad service (play-services-ads is not served): creates the native ad loader builder.
package a.c.b.b.g.a;

import android.content.Context;

public class kk2 {
    private final String placementId;

    public kk2(ak2 manager, Context context, String placementId, jb adapter) {
        this.placementId = placementId;
    }

    public Object b(Context context, boolean remote) { return new wk2(context, placementId); }
}
