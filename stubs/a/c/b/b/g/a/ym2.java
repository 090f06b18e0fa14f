// Stand-in for the ad service (play-services-ads is not served): interstitial internals.
package a.c.b.b.g.a;

public class ym2 {
    public a e; // Null until a load starts.

    public static class a {
        public boolean loaded, loading;
        public boolean v0() { return loaded; }
        public boolean B() { return loading; }
    }
}
