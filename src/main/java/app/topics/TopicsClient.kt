/*
 * Wraps a TopicsService so topic requests can be made from code that expects a ListenableFuture.
 * At creation, create checks the device's SDK extension level and returns null when that level
 * gives no topics adapter, so callers must handle a missing client.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import app.ui2.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import sdkinfo.SdkExtensions
import topicsapi.TopicsManagerAdapter
import topicsapi.TopicsRequest
import topicsapi.TopicsService

class TopicsClient(
    val service: TopicsService,
) {
    /**
     * Runs the service call in a new coroutine on the main dispatcher and returns its eventual
     * result, or its failure, through the converted future.
     */
    fun fetchTopics(request: TopicsRequest) =
        CoroutineScope(Dispatchers.Main).async {
            service.fetchTopics(request)
        }.asListenableFuture()

    companion object {
        @JvmStatic
        fun create(context: Context): TopicsClient? {
            // The extension version is read only on API 30 (R) and above; older devices count as
            // level 0, which falls through to a null client.
            val extensionVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SdkExtensions.extensionVersion()
            } else {
                0
            }
            // The second argument selects the adapter variant for extension level 5 and above (1) or 4 (0).
            val service = when {
                extensionVersion >= 5 -> TopicsManagerAdapter(
                    context.getSystemService(TopicsManager::class.java),
                    1,
                )
                extensionVersion == 4 -> TopicsManagerAdapter(
                    context.getSystemService(TopicsManager::class.java),
                    0,
                )
                else -> null
            }
            // For example, extension level 3 leaves service null, so create returns null instead
            // of a client.
            return service?.let(::TopicsClient)
        }
    }
}
