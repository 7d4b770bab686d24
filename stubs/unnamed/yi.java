// Stand-in for Play services' API client base: d returns a task that is never answered.
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class yi<O extends ui.d> {
    public yi(Context context, ui<O> api, O options, a settings) {
    }

    public final Task d(uj call) {
        return new TaskCompletionSource<>().getTask();
    }

    public static final class a {
        public static final a c = new a();
    }
}
