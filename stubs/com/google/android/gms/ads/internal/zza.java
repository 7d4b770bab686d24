// Stand-in for an ad SDK internal: the service that ServiceSupplier hands out.
package com.google.android.gms.ads.internal;

public final class zza {
    public static Object zza() {
        return null;
    }
}
