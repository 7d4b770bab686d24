// Stand-in for a media library's data source exception.
package unnamed;

import java.io.IOException;

public class bi0 extends IOException {
    public bi0(String message, yh0 spec, int type) {
        super(message);
    }
}
