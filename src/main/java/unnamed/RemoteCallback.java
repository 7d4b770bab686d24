/*
 * Receives a client and a result, and may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface RemoteCallback<T, U> {
	void accept(@NonNull T client,
				@NonNull U result) throws RemoteException;
}
