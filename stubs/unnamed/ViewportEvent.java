// Stand-in for an ad SDK internal: a viewport event with its rectangle.
package unnamed;

import android.graphics.Rect;

public final class ViewportEvent {
    public Rect rect;
}
