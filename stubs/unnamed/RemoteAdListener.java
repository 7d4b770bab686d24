// Stand-in for an ad SDK internal: a remote listener told of a failed request.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface RemoteAdListener {
    void zzf(zze request) throws RemoteException;
}
