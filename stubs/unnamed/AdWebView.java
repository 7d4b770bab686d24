// Stand-in for an ad SDK internal: an ad web view.
package unnamed;

public interface AdWebView {
    void X(String adUnitId, LoadCallback callback);

    AdWebViewClient zzP();
}
