package app.documents

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

/** One document of a picked folder (Storage Access Framework), by its document uri. */
class DocumentRef(val context: Context, val uri: Uri) {
    /** The document's display name, or null when the provider can't tell. */
    fun name(): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null)?.use { c ->
            if (c.moveToFirst()) c.getString(0) else null
        }
    }.getOrNull()
}
