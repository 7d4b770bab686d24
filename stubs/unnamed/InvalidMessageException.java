// Stand-in for protobuf's exception for a message that cannot be read.
package unnamed;

import java.io.IOException;

public final class InvalidMessageException extends IOException {
    private InvalidMessageException(String message) {
        super(message);
    }

    public static InvalidMessageException invalidEndTag() {
        return new InvalidMessageException("End-group tag does not match its group");
    }

    public static InvalidMessageException invalidWireType() {
        return new InvalidMessageException("Unknown wire type");
    }
}
