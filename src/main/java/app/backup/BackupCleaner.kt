package app.backup

import app.documents.DocumentRef
import app.comparators.DocumentComparator
import app.data.EntryDao
import app.preferences.AppPreferences
import app.budget.BudgetRepository
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale

class BackupCleaner(
    private val context: Context,
    private val store: EntryDao?,
    private val preferences: AppPreferences,
    private val budgetRepository: BudgetRepository,
) {
    /**
     * With 10 or fewer matching backups nothing is removed; which 10 survive depends only on the
     * DocumentComparator(1) ordering.
     */
    private fun deleteOldBackups(directory: DocumentRef) {
        val context = directory.context
        val directoryUri = directory.uri
        val contentResolver = context.getContentResolver()
        val docId = DocumentsContract.getDocumentId(directoryUri)
        val childrenUri =
            DocumentsContract.buildChildDocumentsUriUsingTree(directoryUri, docId)

        // If the query throws partway, documents read before the failure stay in the list; an
        // empty result deletes nothing.
        val documentUris: List<Uri> = buildList {
            var c: Cursor? = null
            try {
                c = contentResolver.query(
                    childrenUri,
                    arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID),
                    null,
                    null,
                    null,
                )

                // A null cursor fails here and is logged below
                while (c!!.moveToNext()) {
                    val documentId = c.getString(0)
                    add(DocumentsContract.buildDocumentUriUsingTree(directoryUri, documentId))
                }
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
            } finally {
                c?.close()
            }
        }

        // A document with no name is treated as an empty string and fails the prefix check, so it
        // is never deleted.
        val backupFiles = documentUris
            .map { uri -> DocumentRef(context, uri) }
            .filter { it.name().orEmpty().startsWith("needs-vs-wants-backup-") && it.name().orEmpty().endsWith(".json") }
            .sortedWith(DocumentComparator(1))

        // Everything past the first 10 sorted backups is deleted
        for (file in backupFiles.drop(10)) {
            // Deletion failures are swallowed, so one undeletable file never stops the remaining
            // deletions.
            runCatching {
                try {
                    DocumentsContract.deleteDocument(file.context.contentResolver, file.uri)
                } catch (e: Exception) {
                }
            }
        }
    }

    companion object {
        private val timestampFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
    }

}
