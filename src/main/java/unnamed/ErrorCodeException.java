package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Message exception that also carries a numeric error code for callers to branch on.
 */
public class ErrorCodeException extends MessageException {
    public final int code;

    /**
     * Create a new ErrorCodeException with the given message and code, and no cause.
     */
    public ErrorCodeException(int errorCode, @NonNull String message) {
        super(message);
        code = errorCode;
    }

    /**
     * Create a new ErrorCodeException with the given message, code and cause.
     */
    public ErrorCodeException(int errorCode, @NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
        code = errorCode;
    }

    /**
     * @return the error code given on construction
     */
    public int getCode() {
        return code;
    }
}
