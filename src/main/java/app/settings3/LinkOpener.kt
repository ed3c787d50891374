/*
 * A no-argument click handler that opens one of four fixed web pages, chosen by variant. Variants
 * 0 to 2 go through openUrl. Any other value starts an ACTION_VIEW intent directly from the given
 * context.
 */
package app.settings3

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui2.openUrl

class LinkOpener(
    private val context: Context,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> openUrl(context, "https://app.example/privacy.html")
            // This is the same page as variant 0 with a fragment appended, so the browser jumps to
            // that section of the page.
            1 -> openUrl(context, "https://app.example/privacy.html#account-deletion")
            2 -> openUrl(context, "https://app.example/terms.html")
            // failures to start the viewer are ignored
            else -> runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@sampleaccount"))
                )
            }
        }
    }
}
