/*
 * Binary searches over the first size elements of an ascending array, shared empty arrays, and a
 * helper that throws.
 */
package arrayutil

object ArrayUtils {
    @JvmStatic
    fun fail(message: String){
        throw IllegalArgumentException(message)
    }
    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var mid: Int
        var high = size - 1
        var low =
        0
        while (low <= high) {
            // Infix ushr binds looser than +, so this halves low + high unsigned, keeping mid
            // non-negative even if the sum overflows.
            mid = low + high ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else {
                // Reached only when midValue is not less than value, so this tests equality; with
                // duplicates any matching index may be returned.
                if (midValue <= value) {
                    return mid
                }
                high = mid - 1
            }
        }
        // A miss returns -(insertion point) - 1: searching 6 in [2, 5, 9] ends with low 2 and
        // returns -3.
        return low.inv()
    }
    @JvmStatic
    fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
        var mid: Int
        var low = 0
        var high =
        size - 1
        while (low <= high) {
            mid = low + high ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else {
                if (midValue <= value) {
                    return mid
                }
                high = mid - 1
            }
        }
        return low.inv()
    }

    @JvmField
    val emptyObjects = arrayOfNulls<Any>(0)
    @JvmField
    val emptyInts = IntArray(0)
    @JvmField
    val emptyLongs = LongArray(0)

}
