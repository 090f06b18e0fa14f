// Stand-in for the ad service (play-services-ads is not served): the ad request and its builder a_2.
package a.c.b.b.a;

import android.os.Bundle;

public class e_2 {
    public final Bundle a;
    private e_2(Bundle data) { a = data; }

    public static class a_2 {
        public e_2 a() { return new e_2(new Bundle()); }
    }
}
