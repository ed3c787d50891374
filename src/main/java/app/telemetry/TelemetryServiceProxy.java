/*
 * Binder proxy for the telemetry service; it only forwards its binder, descriptor and integer code
 * to its superclass.
 */
package app.telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.I5_2;

public final class TelemetryServiceProxy extends I5_2 {
    public TelemetryServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
