// Stand-in for an ad SDK internal: an ad request error.
package com.google.android.gms.ads.internal.client;

public final class zze {
}
