// Stand-in for an ad SDK internal: a call on a remote target.
package unnamed;

import android.os.RemoteException;

public interface RemoteTargetCall {
    void zza(Object target) throws RemoteException;
}
