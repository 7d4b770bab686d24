/*
 * On success, casts the future's result to AdWebView and hands it the stored ad unit ID and
 * LoadCallback through X; any other result type throws ClassCastException.
 */
package unnamed;

public final class ConsumerCallback implements FutureCallback {
    public final String adUnitId;
    public final LoadCallback callback;

    public ConsumerCallback(CallbackOwner owner, String adUnitId, LoadCallback callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public final void zza(Throwable error) {
    }

    @Override
    public final void zzb(Object result) {
        ((AdWebView) result).X(this.adUnitId, this.callback);
    }
}
