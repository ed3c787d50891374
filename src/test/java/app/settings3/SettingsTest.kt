package app.settings3

import android.Manifest
import android.app.NotificationManager
import android.content.pm.ProviderInfo
import android.os.Looper
import android.provider.DocumentsContract
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.preferences.AppPreferences
import app.preferences.autoBackupEnabled
import app.preferences.backupFolderUri
import com.obrotec.app.MainActivity
import com.obrotec.app.ObroTecApp
import com.obrotec.app.data.model.EntryType
import java.io.File
import java.nio.file.Files
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings jobs through the view model the app's DI makes for MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication() as ObroTecApp
    private lateinit var activity: MainActivity
    private lateinit var vm: SettingsViewModel

    @Before
    fun start() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        vm = ViewModelProvider(activity)[SettingsViewModel::class.java]
    }

    /** Runs the main looper until [read] gives a value (not null, not false). */
    private fun <T : Any> until(read: suspend () -> T?): T = runBlocking {
        withTimeout(10_000) {
            var value = read()
            while (value == null || value == false) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(20)
                value = read()
            }
            value
        }
    }

    private fun folder(): File {
        FolderProvider.dir = Files.createTempDirectory("backups").toFile()
        val info = ProviderInfo().apply {
            authority = FolderProvider.AUTHORITY
            exported = true
            grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS
            writePermission = Manifest.permission.MANAGE_DOCUMENTS
        }
        Robolectric.buildContentProvider(FolderProvider::class.java).create(info)
        vm.onBackupFolderPicked(activity, DocumentsContract.buildTreeDocumentUri(FolderProvider.AUTHORITY, "root"))
        until { app.preferences.backupFolderUri.first() }
        return FolderProvider.dir
    }

    @Test
    fun currencyChangedInSettingsReachesTheFlowTheLogReads() {
        vm.setCurrency("$", "USD")
        // PurchaseLogViewModel.currencySymbol reads currencySymbolFlow.
        until { app.preferences.currencySymbolFlow.first() == "$" }
        assertEquals("USD", runBlocking { app.preferences.currencyCodeFlow.first() })
    }

    @Test
    fun reminderOnAt20EnqueuesTheWorkForThatHourAndTheWorkerPostsTheNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        vm.setReminderHour(activity, 20)
        until { app.preferences.reminderHourFlow.first() == 20 }
        // The permission granted: the reminder goes on.
        vm.onNotificationPermissionResult(activity, true)
        val workManager = WorkManager.getInstance(app)
        val work = until { workManager.getWorkInfosForUniqueWork("daily_reminder_work").get().singleOrNull() }
        val now = Calendar.getInstance()
        val at = now.clone() as Calendar
        at.timeInMillis = now.timeInMillis + work.initialDelayMillis
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY))
        assertTrue(work.initialDelayMillis <= 24 * 3600_000L)

        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notifications = until { manager.allNotifications.takeIf { it.isNotEmpty() } }
        assertEquals(1, notifications.size)
        assertEquals(app.getString(com.obrotec.app.R.string.reminder_title), shadowOf(notifications[0]).contentTitle)

        // Permission refused: the reminder goes off and its work is cancelled.
        vm.onNotificationPermissionResult(activity, false)
        until { workManager.getWorkInfosForUniqueWork("daily_reminder_work").get().single().state == WorkInfo.State.CANCELLED }
        assertFalse(runBlocking { app.preferences.reminderEnabledFlow.first() })
    }

    @Test
    fun backupWrittenAndRestoredIntoAnEmptiedStoreBringsTheEntriesBackSkippingDuplicates() {
        val dir = folder()
        runBlocking {
            vm.entryRepository.insert("2026-12-01", "09:00", "Rice", 12_000, EntryType.NEED, 1_000L)
            vm.entryRepository.insert("2026-12-01", "18:30", "Cinema", 35_000, EntryType.WANT, 2_000L)
        }
        vm.backupNow()
        val status = until { vm.backupStatus.value }
        assertEquals("Backed up 2 entries to Backups.", status)
        assertFalse(vm.exporting.value)
        val file = dir.listFiles()!!.single()
        assertTrue(file.name.matches(Regex("needs-vs-wants-backup-\\d{8}-\\d{6}\\.json")))

        // The store emptied, one entry written again: it is the duplicate the restore skips.
        runBlocking {
            vm.entryRepository.database.deleteAll()
            vm.entryRepository.insert("2026-12-01", "09:00", "Rice", 12_000, EntryType.NEED, 1_000L)
        }
        vm.restoreBackup(DocumentsContract.buildDocumentUri(FolderProvider.AUTHORITY, "root/" + file.name))
        until { vm.backupStatus.value?.takeIf { it.startsWith("Restored") } }
        assertEquals("Restored 1 entries (1 duplicates skipped).", vm.backupStatus.value)
        // The widgets are refreshed before the busy flag clears.
        until { !vm.exporting.value }
        val entries = runBlocking { vm.entryRepository.database.observeAll().first() }
        assertEquals(listOf("Cinema", "Rice"), entries.map { it.item }.sorted())

        // A file that isn't a backup fails, and the busy flag is cleared all the same.
        val broken = File(dir, "notes.json").apply { writeText("not json") }
        vm.restoreBackup(DocumentsContract.buildDocumentUri(FolderProvider.AUTHORITY, "root/" + broken.name))
        until { vm.backupStatus.value?.takeIf { it.startsWith("Couldn't restore") } }
        until { !vm.exporting.value }
        assertEquals(2, runBlocking { vm.entryRepository.database.observeAll().first() }.size)
    }

    @Test
    fun automaticBackupRunsThroughWorkManagerAndKeepsTheTenNewest() {
        val dir = folder()
        for (day in 10..20) File(dir, "needs-vs-wants-backup-202001$day-120000.json").writeText("{\"entries\":[]}")
        vm.setAutoBackupEnabled(true)
        until { app.preferences.autoBackupEnabled.first() }
        val work = until { WorkManager.getInstance(app).getWorkInfosForUniqueWork("nvw_auto_backup").get().singleOrNull() }
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
        until { dir.listFiles()!!.none { it.name.contains("20200110") } }
        val names = dir.listFiles()!!.map { it.name }
        assertEquals(10, names.size)
        assertTrue(names.any { !it.startsWith("needs-vs-wants-backup-2020") })
        assertTrue(runBlocking { app.preferences.dataStore.data.first()[AppPreferences.LAST_BACKUP_AT_KEY] }!! > 0)
    }

    @Test
    fun clearDataEmptiesRoomAndTheSettings() {
        runBlocking {
            vm.entryRepository.insert("2026-12-01", "09:00", "Rice", 12_000, EntryType.NEED, 1_000L)
            app.dailyBudgetRepository.ensureToday()
        }
        vm.setCurrency("$", "USD")
        until { app.preferences.currencySymbolFlow.first() == "$" }
        vm.resetAllData()
        until { app.preferences.currencySymbolFlow.first() == "\u20b1" }
        assertTrue(runBlocking { vm.entryRepository.database.observeAll().first() }.isEmpty())
        assertTrue(runBlocking { app.dailyBudgetRepository.budgetDao.observeAll().first() }.isEmpty())
        assertNull(runBlocking { app.preferences.dataStore.data.first()[AppPreferences.CURRENCY_CODE_KEY] })
    }
}
