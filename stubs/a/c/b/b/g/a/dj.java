// Stand-in for the ad service (play-services-ads is not served): wraps a rewarded ad load callback.
package a.c.b.b.g.a;

import a.c.b.b.a.d0.d_2;

public class dj {
    public final d_2 a;
    public dj(d_2 callback) { a = callback; }
}
