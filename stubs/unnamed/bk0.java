// Stand-in for an ad SDK internal: a viewport event with its rectangle d.
package unnamed;

import android.graphics.Rect;

public final class bk0 {
    public Rect d;
}
