// Stand-in for the ad service (play-services-ads is not served): the banner view.
package com.google.android.gms.ads;

import a.c.b.b.a.e_2;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId = "";

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String id) { adUnitId = id; }

    /**
     * Ignores the request; any non-empty unit id shows a fixed bar, where the real AdView fetches
     * one.
     */
    public void loadAd(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                Log.w("Ads", "Banner failed to load: 1 (empty ad unit id)");
                return;
            }
            setText("Ad");
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(0xFF3F51B5);
            setHeight((int) (50 * getResources().getDisplayMetrics().density));
            setVisibility(VISIBLE);
        });
    }
}
