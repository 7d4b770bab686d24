package unnamed;

import javax.annotation.Nullable;

public final class ResultHolder {
    @Nullable
    public final ha1 error;
    public final eo3 response;

    public ResultHolder(ha1 error, eo3 response, ri3 marker) {
        this.error = error;
        this.response = response;
    }
}
