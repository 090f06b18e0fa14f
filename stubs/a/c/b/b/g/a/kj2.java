// Stand-in for the ad service (play-services-ads is not served): wraps an ad listener.
package a.c.b.b.g.a;

import a.c.b.b.a.c_2;

public class kj2 {
    public final c_2 a;
    public kj2(c_2 listener) { a = listener; }
}
