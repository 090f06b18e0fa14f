// Stand-in for the ad service (play-services-ads is not served): the mediation adapter handle.
package a.c.b.b.g.a;

public class jb {
}
