package unnamed;

public final class InvalidContentRangeException extends bi0 {
    public InvalidContentRangeException(String contentRange, yh0 spec) {
        super("Invalid content range: ".concat(String.valueOf(contentRange)), spec, 1);
    }
}
