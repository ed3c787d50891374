/*
 * Client for the client telemetry API, named "ClientTelemetry.API" by the static API descriptor.
 * sendRequest wraps a payload in a call that requires TelemetryFeatures.FEATURE and hands it to
 * the inherited execute method, which returns the task result to the caller.
 */
package app.telemetry;

import app.ui.compose.SwitchingCallback;

import feature.ApiFeature;

import api.ApiClient;
import api.ApiOptions;
import api.ApiSettings;

import calls.CallBuilder;

import service.TelemetryPayload;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import app.install.InstallHelper;

import builders.SwitchingClientBuilder;

import featureset.TelemetryFeatures;

import io.sentry.internal.debugmeta.c_2;

import tasks.TaskResult;

public final class TelemetryClient extends ApiClient {
    /**
     * One static descriptor shared by the whole class; the constructor still accepts its api
     * argument separately.
     */
    public static final c_2 API = new c_2("ClientTelemetry.API", new SwitchingClientBuilder(2), new InstallHelper(4));

    public TelemetryClient(Context context, HiddenActivity hiddenActivity, c_2 api, ApiOptions options, ApiSettings settings) {
        super(context, hiddenActivity, api, options, settings);
    }

    public final TaskResult sendRequest(TelemetryPayload payload) {
        // A new call builder per request, so no state is carried between sends.
        CallBuilder builder = CallBuilder.create();
        builder.features = new ApiFeature[]{TelemetryFeatures.FEATURE};
        // Feature resolution is turned off, so a missing feature is not resolved on the caller's
        // behalf.
        builder.autoResolveMissingFeatures = false;
        builder.runner = new SwitchingCallback(payload, 7);
        return execute(2, builder.build());
    }
}
