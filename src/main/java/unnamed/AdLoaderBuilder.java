/*
 * Fluent builder: setters for options, ad unit ID and context return the builder, and build yields
 * an AdLoader.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;

public interface AdLoaderBuilder {

    AdLoaderBuilder setAdOptions(zzq options);

    AdLoaderBuilder setAdUnitId(String adUnitId);

    AdLoaderBuilder setContext(Context context);

    AdLoader build();
}
