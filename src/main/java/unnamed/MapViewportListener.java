/*
 * On each viewport change, passes the event rectangle's left and top to the web view's client
 * through I, with false as the third argument.
 */
package unnamed;

import android.graphics.Rect;

public final class MapViewportListener implements ViewportListener {

    public final AdWebView webView;

    public MapViewportListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onViewportChanged(ViewportEvent event) {
        AdWebViewClient client = webView.zzP();
        Rect rect = event.rect;
        client.I(rect.left, rect.top, false);
    }
}
