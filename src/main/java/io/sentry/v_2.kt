/*
 * Filters file names in one of two modes. Mode 0 hands each name to the held object's a and
 * returns its answer. Any other mode accepts nothing, but for each .jpg name whose part before the
 * index from P5.j.v parses as a Long, it passes the file and that number to the held object.
 */
package io.sentry

import java.io.File
import java.io.FilenameFilter

class v_2(private val b: Any, private val a: Int) : FilenameFilter {
    override fun accept(dir: File?, name: String?): Boolean {
        when (this.a) {
            0 -> return (this.b as x_2).a(name)
            else -> {
                // The suffix check is case-sensitive, so .JPG names are skipped, and a null name
                // throws.
                if (name!!.endsWith(".jpg", false)) {
                    val file = File(dir, name)
                    var nameWithoutExt = file.name

                    val dotIndex = P5.j.v(nameWithoutExt, 6, ".")
                    nameWithoutExt = if (dotIndex != -1) nameWithoutExt.substring(0, dotIndex) else nameWithoutExt

                    val timestamp = nameWithoutExt.toLongOrNull()
                    if (timestamp != null) {
                        (this.b as io.sentry.android.replay.j).a(file, timestamp, null)
                    }
                }
                return false
            }
        }
    }
}
