/*
 * Receives the target state, its value, and whether the user caused the update.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ValueListener<S> {
  void onUpdate(@NonNull S targetState, float targetValue, boolean fromUser);
}
