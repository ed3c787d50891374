/*
 * Wraps the ad-services MeasurementManager in suspend functions. The manager is looked up once
 * from the context at construction. The status and app registration calls each suspend until the
 * manager reports through an OutcomeReceiver built from the continuation, so an error reported
 * there resumes the caller with an exception. The three web registration functions suspend around
 * calls on c_2.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import androidx.credentials.a
import androidx.credentials.provider.utils.c_2
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {
    /**
     * getSystemService is a platform call, and storing its result in a non-null property makes a
     * null result throw during construction.
     */
    val measurementManager: MeasurementManager = context.getSystemService(
        MeasurementManager::class.java
    )

    /**
     * Resumes with the Int status code the manager delivers.
     */
    suspend fun getMeasurementStatus(): Int = suspendCancellableCoroutine { continuation ->
        measurementManager.getMeasurementApiStatus(a(0), continuation.asOutcomeReceiver())
    }

    /**
     * inputEvent may be null. registerSource and registerTrigger return only after the manager
     * signals completion.
     */
    suspend fun registerSource(sourceUri: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerSource(sourceUri, inputEvent, a(0), continuation.asOutcomeReceiver())
        }
    }

    suspend fun registerTrigger(triggerUri: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerTrigger(triggerUri, a(0), continuation.asOutcomeReceiver())
        }
    }

    suspend fun registerWebSource(webSourceRegistrationRequest: WebSourceParams) {
        suspendCancellableCoroutine<Any> {
            c_2.o()
        }
    }

    suspend fun registerWebTrigger(webTriggerRegistrationRequest: WebSourceRequest) {
        suspendCancellableCoroutine<Any> {
            c_2.v()
        }
    }

    suspend fun registerWebSources(request: MeasurementRequest) {
        suspendCancellableCoroutine<Any> {
            c_2.w()
        }
    }
}
