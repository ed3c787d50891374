/*
 * Binds to the client telemetry service in Google Play services by answering the hooks
 * ServiceClient calls. It supplies the service descriptor and start action, the feature list and
 * the minimum APK version. It also builds the connection Bundle from its options and turns the
 * returned IBinder into a TelemetryServiceProxy.
 */
package app.telemetry;

import feature.ApiFeature;

import service.ServiceClient;
import service.TelemetryOptions;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.data.dao.EntryDaoImpl;

import calls.ConnectionListener;

import featureset.TelemetryFeatures;

public final class TelemetryServiceClient extends ServiceClient {
    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, EntryDaoImpl entryDaoImpl, TelemetryOptions telemetryOptions, ConnectionListener connectionListener, ConnectionListener failureListener) {
        super(context, looper, 270, entryDaoImpl, connectionListener, failureListener);
        this.options = telemetryOptions;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface rather than a proxy wrapped around null.
        if (iBinder == null) {
            return null;
        }
        // For a binder in this process, queryLocalInterface returns the object registered under
        // the descriptor, and that object is reused if it is already a TelemetryServiceProxy. For
        // a remote binder the call returns null, and a new proxy wraps the binder.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return localInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) localInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 3);
    }

    @Override
    public final Bundle createServiceBundle() {
        TelemetryOptions telemetryOptions = this.options;
        // getClass throws if the options are null, before any Bundle is built.
        telemetryOptions.getClass();
        Bundle bundle = new Bundle();
        String str = telemetryOptions.api;
        // With no api name the Bundle stays empty instead of holding a null string.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final ApiFeature[] getFeatures() {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must stay identical to the descriptor queried in createServiceInterface, or local
        // lookups would never match.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }
}
