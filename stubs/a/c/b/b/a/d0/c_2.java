// Stand-in for the ad service (play-services-ads is not served): the rewarded ad show callback.
package a.c.b.b.a.d0;

public abstract class c_2 {
    public void c() {} // opened
    public void a() {} // closed
    public void b(int errorCode) {} // failed to show
    public void d(a_2 reward) {} // reward earned
}
