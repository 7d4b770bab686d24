/*
 * HTTP data source error raised at open time, carrying the given content range text and the
 * DataSpec being opened.
 */
package unnamed;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException;

public final class InvalidContentRangeException extends HttpDataSourceException {
    public InvalidContentRangeException(String contentRange, DataSpec spec) {
        super("Invalid content range: " + contentRange, spec, TYPE_OPEN);
    }
}
