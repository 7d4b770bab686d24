// Stand-in for an ad SDK internal: a future's callback.
package unnamed;

public interface FutureCallback {
    void zza(Throwable error);

    void zzb(Object result);
}
