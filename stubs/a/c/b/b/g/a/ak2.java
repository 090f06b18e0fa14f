// Stand-in for the ad service (play-services-ads is not served): the ad manager handle.
package a.c.b.b.g.a;

public class ak2 {
}
