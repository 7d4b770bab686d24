/*
 * An abstract mapping from a nullable index and a video string to a name, with three shared
 * instances: STANDARD, ALTERNATE and FALLBACK.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class NameResolver {

    public static final NameResolver STANDARD = new StandardNameResolver();

    public static final NameResolver ALTERNATE = new AlternateNameResolver();

    public static final NameResolver FALLBACK = new FallbackNameResolver();

    public abstract String resolve(@Nullable String index, String video);

}
