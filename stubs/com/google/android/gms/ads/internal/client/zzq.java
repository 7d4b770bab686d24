// Stand-in for an ad SDK internal: ad loader options.
package com.google.android.gms.ads.internal.client;

public final class zzq {
}
