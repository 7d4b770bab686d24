// Stand-in for the AppSet remote call that fetches the id; it calls nothing.
package unnamed;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdCall implements RemoteCall<AppSetServiceClient, TaskCompletionSource<AppSetIdInfo>> {
    public AppSetIdCall(AppSetClient client) {
    }

    @Override
    public void accept(AppSetServiceClient client, TaskCompletionSource<AppSetIdInfo> result) {
    }
}
