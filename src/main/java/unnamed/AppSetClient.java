package unnamed;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Client implementation for the AppSet service.
 */
public final class AppSetClient extends yi<ui.d.c> implements AppSetIdClient {

    public static final ui.g<AppSetServiceClient> CLIENT_KEY = new ui.g<>();
    public static final ui.a<AppSetServiceClient, ui.d.c> CLIENT_BUILDER = new AppSetClientBuilder();
    public static final ui<ui.d.c> API = new ui<>("AppSet.API", AppSetClient.CLIENT_BUILDER, AppSetClient.CLIENT_KEY);

    public final Context context;
    public final li availability;

    public AppSetClient(Context context, li availability) {
        super(context, API, ui.d.a, yi.a.c);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        if (availability.h(context, 212800000) == 0) {
            uj.a builder = uj.a();
            builder.d(zze.zza);
            builder.b(new AppSetIdCall(this));
            builder.c(false);
            builder.e(27601);
            return d(builder.a());
        } else {
            return Tasks.forException(new vi(new Status(17)));
        }
    }
}
