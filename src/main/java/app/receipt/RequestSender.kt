package app.receipt

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RequestSender {

    /**
     * Sends an HTTP request to [url] and returns the response body as a String.
     *
     * @param url      The target URL (http or https).
     * @param method   HTTP method, e.g. "GET", "POST", "PUT", "DELETE".
     * @param headers  Request headers as a map of key -> value.
     * @param body     Optional request body (UTF-8 encoded). Null to send no body.
     * @return         The response body on a 2xx code, otherwise a failure carrying the code and error body.
     */
    suspend fun sendRequest(
        url: String,
        method: String,
        headers: Map<String, String>,
        body: String?,
    ): Result<String> = withContext(Dispatchers.IO) {
        // Nullable so the finally block can still run when openConnection throws before
        // assignment.
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.apply {
                requestMethod = method
                connectTimeout = 10_000
                readTimeout = 10_000
                for ((key, value) in headers) {
                    setRequestProperty(key, value)
                }
                if (body != null) {
                    doOutput = true
                    // Set after the caller's headers, so any Content-Type passed in is replaced
                    // when a body is sent.
                    setRequestProperty("Content-Type", "application/json")
                    val bytes = body.toByteArray(Charsets.UTF_8)
                    setRequestProperty("Content-Length", bytes.size.toString())
                    outputStream.use { it.write(bytes) }
                }
            }

            val code = conn.responseCode
            // errorStream can be null for some failures, which leaves the response text empty.
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            val responseText = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()

            if (code in 200..299) {
                Result.success(responseText)
            } else {
                Result.failure(RuntimeException("HTTP $code: $responseText"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Timeouts, bad URLs and IO errors come back as a failure rather than being thrown.
            Result.failure(e)
        } finally {
            conn?.disconnect()
        }
    }
}
