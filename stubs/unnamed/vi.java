// Stand-in for Play services' API exception.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class vi extends Exception {
    public vi(Status status) {
        super(status.toString());
    }
}
