package unnamed;

public final class ConsumerCallback implements z74 {
    public final String adUnitId;
    public final ny0 callback;

    public ConsumerCallback(dk2 owner, String adUnitId, ny0 callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public final void zza(Throwable error) {
    }

    @Override
    public final void zzb(Object result) {
        ((bm1) result).X(this.adUnitId, this.callback);
    }
}
