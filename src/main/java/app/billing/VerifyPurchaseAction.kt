/*
 * Asks a backend function to verify one subscription purchase token. It needs a configured
 * endpoint and a cached auth token, then POSTs JSON with the package name and the token. It
 * returns true when the response text contains a valid or success flag set to true. A missing
 * precondition or a failed request gives false.
 */
package app.billing

import app.receipt.RequestSender

internal class VerifyPurchaseAction(
    private val repository: BillingManager,
    private val purchaseToken: String,
) {

    suspend operator fun invoke(): Boolean {
        if (!repository.config.isConfigured) return false

        val account = repository.auth
            .getCachedToken()
            ?: return false

        // Trailing slashes are trimmed, so "base/" becomes "base/functions/v1/google_play_verify"
        // with a single slash.
        val url = repository.config.url
            .trimEnd('/') +
            "/functions/v1/" +
            "google_play_verify"

        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled; the package name is inserted unescaped.
        val body =
            "{\"package_name\":\"" +
                repository.appContext
                    .packageName +
                "\",\"purchase_token\":\"" +
                purchaseToken
                    .replace("\\", "\\\\")
                    .replace("\"", "\\\"") +
                "\",\"kind\":" +
                "\"subscription\"}"

        val response = RequestSender
            .sendRequest(
                url,
                "POST",
                mapOf(
                    "apikey" to
                        repository.config
                            .anonKey,
                    "Authorization" to
                        "Bearer " +
                            account,
                    "Content-Type" to
                        "application/json",
                ),
                body
            )

        // This is a plain substring check, so "valid": true with a space does not match; a failed
        // request maps to false.
        return response.map { text ->
            text.contains(
                "\"valid\":true"
            ) ||
                text.contains(
                    "\"success\":true"
                )
        }.getOrDefault(false)
    }
}
