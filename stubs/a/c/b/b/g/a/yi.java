// Stand-in for the ad service (play-services-ads is not served): wraps a rewarded ad show callback.
package a.c.b.b.g.a;

import a.c.b.b.a.d0.c_2;

public class yi {
    public final c_2 a;
    public yi(c_2 callback) { a = callback; }
}
