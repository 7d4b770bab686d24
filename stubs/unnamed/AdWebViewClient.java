// Stand-in for an ad SDK internal: an ad web view's client.
package unnamed;

public class AdWebViewClient {
    public void I(int x, int y, boolean fromUser) {
    }
}
