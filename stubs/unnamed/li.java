// Stand-in for Play services' availability check: reports the services missing (1), as they are here.
package unnamed;

import android.content.Context;

public class li {
    public int h(Context context, int minVersion) {
        return 1;
    }
}
