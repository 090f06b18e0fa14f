// Stand-in for the ad service (play-services-ads is not served): the rewarded ad load callback.
package a.c.b.b.a.d0;

public abstract class d_2 {
    public void b() {} // loaded
    public void a(int errorCode) {} // failed
}
