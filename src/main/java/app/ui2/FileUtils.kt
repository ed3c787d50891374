package app.ui2

import java.io.File

object FileUtils {
    /** Deletes everything inside [dir], keeping the folder itself. */
    fun clearDirectory(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
