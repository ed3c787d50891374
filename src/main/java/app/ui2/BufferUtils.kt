/*
 * Bounds and byte-range helpers for array buffers: checkOffsetAndCount validates a range, and
 * regionMatches compares ranges without any bounds checks of its own.
 */
package app.ui2

internal inline fun regionMatches(
    aOffset: Int,
    bOffset: Int,
    byteCount: Int,
    a: ByteArray,
    b: ByteArray,
): Boolean {
    // Indexes both arrays directly, so callers must keep each range in bounds; a byteCount of 0
    // returns true.
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) {
            return false
        }
    }

    return true
}

internal inline fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // offset or byteCount is negative when either value is, and comparing size - offset avoids
    // overflowing offset + byteCount. Example: size 10, offset 4, byteCount 7 gives 6 < 7 and
    // throws.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException(
            "size=$size offset=$offset byteCount=$byteCount"
        )
    }
}
