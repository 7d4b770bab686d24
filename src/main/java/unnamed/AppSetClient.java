/*
 * Gives callers the app set ID through Google Play services. getAppSetIdInfo first checks that
 * Play services on the device is available at the given minimum version. If it is, the method runs
 * AppSetIdCall as a read through the GoogleApi machinery; if not, it returns a task that has
 * already failed. The static key, builder and Api object tie this client to AppSetServiceClient
 * connections.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zze;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Client implementation for the AppSet service.
 */
public final class AppSetClient extends GoogleApi<Api.ApiOptions.NoOptions> implements AppSetIdClient {

    /**
     * CLIENT_KEY and CLIENT_BUILDER must come before API, because static fields initialize in
     * textual order and API's constructor receives both of them.
     */
    public static final Api.ClientKey<AppSetServiceClient> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<AppSetServiceClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new AppSetClientBuilder();
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppSet.API", AppSetClient.CLIENT_BUILDER, AppSetClient.CLIENT_KEY);

    public final Context context;
    public final GoogleApiAvailabilityLight availability;

    public AppSetClient(Context context, GoogleApiAvailabilityLight availability) {
        // Registers with the shared API descriptor and default settings; the two fields below are
        // read again on each getAppSetIdInfo call.
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // Any result other than SUCCESS takes the else branch without contacting the service, for
        // example Play services being missing, disabled or older than the minimum.
        if (availability.isGooglePlayServicesAvailable(context, 212800000) == ConnectionResult.SUCCESS) {
            TaskApiCall.Builder<AppSetServiceClient, AppSetIdInfo> builder = TaskApiCall.builder();
            // Requires the zze.zza feature; because auto-resolution is turned off below, a missing
            // feature is not resolved for the caller.
            builder.setFeatures(zze.zza);
            builder.run(new AppSetIdCall(this));
            builder.setAutoResolveMissingFeatures(false);
            builder.setMethodKey(27601);
            // doRead queues the built call and returns the task that the call's result completes.
            return doRead(builder.build());
        } else {
            // Both outcomes come back as a Task, so callers see this failure as an ApiException
            // with API_NOT_CONNECTED status.
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
        }
    }
}
