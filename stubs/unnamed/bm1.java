// Stand-in for an ad SDK internal: an ad web view.
package unnamed;

public interface bm1 {
    void X(String adUnitId, ny0 callback);

    pn1 zzP();
}
