package app.diary.ui

import android.content.Context
import app.ui2.FileUtils

/** Clears the app's cache directory. */
internal suspend fun clearCache(context: Context) {
    // Only the app's own cacheDir is passed; no other storage is touched.
    FileUtils.clearDirectory(context.cacheDir)
}
