/*
 * A ValueSupplier that returns a new random UUID string on each get, after calling zzt.zzp().
 */
package unnamed;

import com.google.android.gms.ads.internal.zzt;

import java.util.UUID;

public final class UuidSupplier implements ValueSupplier {
    public static UuidSupplier create(){
        // The instance comes from UuidSupplierHolder.instance().
        return UuidSupplierHolder.instance();
    }

    @Override
    public final Object get(){
        zzt.zzp();
        String uuid = UUID.randomUUID().toString();
        NullChecks.checkNotNull(uuid);
        return uuid;
    }


}
