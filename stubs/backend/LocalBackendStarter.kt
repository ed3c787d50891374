/*
 * STAND-IN wiring for the backend stand-in: a content provider that AndroidManifest.xml names, so
 * the host creates it with the app and it starts LocalBackend at the address res/values/backend.xml
 * gives the app. Stores nothing; every query is empty.
 */
package backend

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.util.Log
import com.obrotec.app.R

class LocalBackendStarter : ContentProvider() {
    override fun onCreate(): Boolean {
        val context = context ?: return false
        runCatching {
            LocalBackend.start(
                context.getString(R.string.backend_url),
                context.getString(R.string.backend_anon_key),
                context.getString(R.string.google_web_client_id),
            )
        }.onFailure { Log.w("LocalBackend", "Backend stand-in not started", it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
