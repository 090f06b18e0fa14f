// Stand-in for the ad service (play-services-ads is not served): wraps an object (e.g. an Activity).
package a.c.b.b.e;

public class b_2 {
    public final Object a;
    public b_2(Object object) { a = object; }
}
