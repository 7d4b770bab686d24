/*
 * Pairs a nullable ResponseError with an AdResponse; the ConstructorMarker argument is accepted
 * but not stored.
 */
package unnamed;

import javax.annotation.Nullable;

public final class ResultHolder {
    @Nullable
    public final ResponseError error;
    public final AdResponse response;

    public ResultHolder(ResponseError error, AdResponse response, ConstructorMarker marker) {
        this.error = error;
        this.response = response;
    }
}
