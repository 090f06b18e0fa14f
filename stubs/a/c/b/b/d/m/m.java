// Stand-in for the ad service (play-services-ads is not served): logging.
package a.c.b.b.d.m;

import android.util.Log;

public class m {
    public static void t4(String message, Throwable error) { Log.w("Ads", message, error); }
    public static void i4(String message, Throwable error) { Log.e("Ads", message, error); }
    public static void o4(String message, Throwable error) { Log.e("Ads", message, error); }
}
