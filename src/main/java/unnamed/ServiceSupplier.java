/*
 * A ValueSupplier whose get returns the result of zza.zza(); the constructor argument is ignored.
 */
package unnamed;

import com.google.android.gms.ads.internal.zza;

public final class ServiceSupplier implements ValueSupplier {
    public ServiceSupplier(ServiceModule serviceModule) {}

    @Override
    public final Object get() {
        return zza.zza();
    }
}
