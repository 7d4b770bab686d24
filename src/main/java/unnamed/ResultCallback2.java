/*
 * Casts the target to RemoteAdListener and passes it the stored zze request through zzf.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class ResultCallback2 implements RemoteTargetCall {
    public final zze request;

    public ResultCallback2(zze request) {
        this.request = request;
    }

    @Override
    public final void zza(Object target) throws RemoteException {
        ((RemoteAdListener) target).zzf(request);
    }
}
