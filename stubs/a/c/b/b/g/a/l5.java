// Stand-in for the ad service (play-services-ads is not served): wraps a native ad delivery listener.
package a.c.b.b.g.a;

import a.c.b.b.a.u.j_2;

public class l5 {
    public final j_2.a_2 a;
    public l5(j_2.a_2 listener) { a = listener; }
}
