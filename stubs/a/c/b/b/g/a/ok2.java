// Stand-in for the ad service (play-services-ads is not served): the service registry.
package a.c.b.b.g.a;

public class ok2 {
    public static final ok2 j = new ok2();
    public final ak2 b = new ak2();
}
