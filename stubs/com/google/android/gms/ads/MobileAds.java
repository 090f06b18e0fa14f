// Stand-in for the ad service (play-services-ads is not served): start-up entry point.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("Ads", "initialize(" + context + ", appId=\"" + appId + "\")");
    }
}
