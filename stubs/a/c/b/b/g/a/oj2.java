// Stand-in for the ad service (play-services-ads is not served): turns request data into a load request.
package a.c.b.b.g.a;

import android.content.Context;
import android.os.Bundle;

public class oj2 {
    public static Bundle a(Context context, Bundle data) { return data; }
}
