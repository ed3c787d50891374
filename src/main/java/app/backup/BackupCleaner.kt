/*
 * Backs up all stored entries to a timestamped JSON file in a user-chosen document tree, prunes
 * older backup files there, and restores entries from such a file. writeBackup serializes entries,
 * creates the file through the document provider, records the backup time, and then calls
 * deleteOldBackups so that the new file is counted among those kept. clearBackups maps
 * writeBackup's outcome onto backup.BackupResult. restore parses the same "entries" layout and
 * inserts only entries whose field tuple is not already stored.
 */
package app.backup

import app.documents.DocumentRef
import app.comparators.DocumentComparator
import app.data.dao.EntryDao
import app.preferences.backupFolderUri
import app.preferences.setLastBackupAt
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import app.preferences.AppPreferences
import app.budget.BudgetRepository
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A null store makes backups contain zero entries and makes restore return a failure at once.
 */
class BackupCleaner(
    private val context: Context,
    private val store: EntryDao?,
    private val preferences: AppPreferences,
    private val budgetRepository: BudgetRepository,
) {
    private fun deleteOldBackups(directory: DocumentRef) {
        val context = directory.context
        val directoryUri = directory.uri
        val contentResolver = context.getContentResolver()
        // The directory's own document id is used to build the URI that lists its children.
        val docId = DocumentsContract.getDocumentId(directoryUri)
        val childrenUri =
            DocumentsContract.buildChildDocumentsUriUsingTree(directoryUri, docId)

        val documentUris: List<Uri> = buildList {
            var c: Cursor? = null
            try {
                c = contentResolver.query(
                    childrenUri,
                    arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID),
                    null,
                    null,
                )

                // A null cursor fails here and is logged below
                while (c!!.moveToNext()) {
                    val documentId = c.getString(0)
                    add(DocumentsContract.buildDocumentUriUsingTree(directoryUri, documentId))
                }
            } catch (e: Exception) {
                // If the query fails part way, the URIs gathered before the failure are still
                // pruned.
                Log.w("DocumentFile", "Failed query: $e")
            } finally {
                c?.close()
            }
        }

        // Only files matching the name pattern writeBackup uses are candidates, so other files in
        // the folder are never deleted.
        val backupFiles = documentUris
            .map { uri -> DocumentRef(context, uri) }
            .filter { it.name().orEmpty().startsWith("needs-vs-wants-backup-") && it.name().orEmpty().endsWith(".json") }
            .sortedWith(DocumentComparator(1))

        // Everything past the first 10 sorted backups is deleted
        for (file in backupFiles.drop(10)) {
            // Each delete failure is swallowed, so one file that cannot be deleted does not stop
            // the others.
            runCatching {
                try {
                    DocumentsContract.deleteDocument(file.context.contentResolver, file.uri)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Writes every entry as JSON to a new "needs-vs-wants-backup-<timestamp>.json" in the chosen
     * folder, records the time, and keeps the 10 newest backups there.
     */
    suspend fun writeBackup(): BackupOutcome {
        // The stored value is a tree URI string; with none set, nothing is read or written.
        val folder = preferences.backupFolderUri.first() ?: return NoFolder
        return try {
            val tree = Uri.parse(folder)
            // createDocument needs a parent document URI, so the tree URI is turned into the URI
            // of its root document.
            val directory = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))
            val entries = store?.observeAll()?.first().orEmpty()
            val array = JSONArray()
            for (entry in entries) {
                array.put(JSONObject().put("dateUtc", entry.dateUtc).put("date", entry.date).put("time", entry.time)
                    .put("item", entry.item).put("costCents", entry.costCents).put("type", entry.type.name))
            }
            // The "version" and "entries" keys form the layout that restore reads back.
            val json = JSONObject().put("version", 1).put("entries", array).toString()
            // SimpleDateFormat is not thread-safe, so the shared instance is locked while
            // formatting; the pattern yields names like
            // needs-vs-wants-backup-yyyyMMdd-HHmmss.json.
            val name = "needs-vs-wants-backup-" + synchronized(timestampFormat) { timestampFormat.format(Date()) } + ".json"
            val file = DocumentsContract.createDocument(context.contentResolver, directory, "application/json", name)
                ?: return Failure("Couldn't create the backup file.")
            context.contentResolver.openOutputStream(file)!!.use { it.write(json.toByteArray()) }
            // The time is recorded only after the bytes are written, so a failed write leaves the
            // previous value.
            preferences.setLastBackupAt(System.currentTimeMillis())
            deleteOldBackups(DocumentRef(context, directory))
            // The folder's display name is reported, falling back to the raw URI string when it
            // has none.
            Success(entries.size, DocumentRef(context, directory).name() ?: folder)
        } catch (e: Exception) {
            Failure(e.message ?: "Backup failed.")
        }
    }

    /** The automatic backup: the same write, skipped while no folder is chosen. */
    suspend fun clearBackups(): backup.BackupResult = when (val outcome = writeBackup()) {
        is Success -> backup.BackupResult.Success(outcome.count)
        NoFolder -> backup.BackupResult.Skipped
        is Failure -> backup.BackupResult.Failure(outcome.message)
    }

    /** Adds the entries of a backup file, skipping those already stored (same day, time, item, cost and type). */
    suspend fun restore(uri: Uri): RestoreOutcome {
        val dao = store ?: return RestoreFailure("Restore is not available.")
        return try {
            val text = context.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }
            val array = JSONObject(text).getJSONArray("entries")
            // Two entries count as the same when all six of these fields are equal.
            fun key(e: Entry) = listOf(e.dateUtc, e.date, e.time, e.item, e.costCents, e.type)
            val seen = dao.observeAll().first().mapTo(HashSet()) { key(it) }
            val fresh = ArrayList<Entry>()
            for (i in 0 until array.length()) {
                val o = array.getJSONObject(i)
                // A missing field or an unknown type name throws, so the whole restore fails and
                // nothing is inserted.
                val entry = Entry(dateUtc = o.getLong("dateUtc"), date = o.getString("date"), time = o.getString("time"),
                    item = o.getString("item"), costCents = o.getLong("costCents"), type = EntryType.valueOf(o.getString("type")))
                // A tuple that is already in the set is skipped, which also drops repeats inside
                // the file. Example: 5 entries where 2 are stored and one appears twice gives 2
                // fresh and 3 skipped.
                if (seen.add(key(entry))) fresh.add(entry)
            }
            dao.insertAll(fresh)
            RestoreSuccess(fresh.size, array.length() - fresh.size)
        } catch (e: Exception) {
            // Exceptions without a message are reported by their class name.
            RestoreFailure("Couldn't restore this file: " + (e.message ?: e.javaClass.simpleName))
        }
    }

    companion object {
        /**
         * One formatter is shared by every instance, which is why its use is synchronized.
         */
        private val timestampFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
    }

}
