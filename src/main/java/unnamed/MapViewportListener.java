package unnamed;

import android.graphics.Rect;

public final class MapViewportListener implements ck0 {

    public final bm1 webView;

    public MapViewportListener(bm1 webView) {
        this.webView = webView;
    }

    @Override
    public final void K(bk0 event) {
        pn1 pn = webView.zzP();
        Rect rect = event.d;
        pn.I(rect.left, rect.top, false);
    }
}
