// Stand-in for the ad service (play-services-ads is not served): a reward item.
package a.c.b.b.a.d0;

public class a_2 {
}
