// Stand-in for the ad service (play-services-ads is not served): argument checks.
package a.c.b.b.d.m;

public class n {
    public static <T> T i(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
    }
}
