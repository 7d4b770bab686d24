/*
 * An immutable pair of two non-null strings with value equality.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StringPair {
    @NonNull
    public final String first;
    @NonNull
    public final String second;

    public StringPair(@NonNull String first, @NonNull String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    final public boolean equals(@Nullable Object other){
        if (this == other) {
            return true;
        }

        if (!(other instanceof StringPair)) {
            return false;
        }
        StringPair otherPair = (StringPair) other;
        // Field order matters: the pair ("a","b") does not equal the pair ("b","a").
        return first.equals(otherPair.first) && second.equals(otherPair.second);
    }

    @Override
    public final int hashCode(){
        // The hash comes from the concatenation, so ("ab","c") and ("a","bc") collide while
        // staying unequal, which the hashCode contract allows.
        return String.valueOf(first).concat(String.valueOf(second)).hashCode();
    }

}
