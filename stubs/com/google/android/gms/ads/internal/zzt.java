// Stand-in for an ad SDK internal: the SDK's shared state, touched before each UUID is made.
package com.google.android.gms.ads.internal;

public final class zzt {
    public static void zzp() {
    }
}
