/*
 * Builds an Android Bundle from key–value pairs by picking the typed put method that matches each
 * value's runtime class. A value whose class has no branch makes it throw IllegalArgumentException
 * naming the type and key. Because one value can match several branches, the order of the branches
 * decides which put is used.
 */
package app.ui2

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * The Bundle is sized to the pair count, and a repeated key overwrites the earlier value.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    // Bundle is tested before Parcelable because a Bundle is Parcelable. Array<*> is tested before
    // Serializable because every Java array is Serializable, so moving either branch lower would
    // send values to the wrong put.
    for ((key, value ) in pairs) when (value) {
        null -> putString(key, null)
        is Boolean -> putBoolean(key, value)
        is Byte -> putByte(key, value)
        is Char -> putChar(key, value)
        is Double -> putDouble(key, value)
        is Float -> putFloat(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Short -> putShort(key, value)
        is Bundle -> putBundle(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Parcelable -> putParcelable(key, value)

        is BooleanArray -> putBooleanArray(key, value)
        is ByteArray -> putByteArray(key, value)
        is CharArray -> putCharArray(key, value)
        is DoubleArray -> putDoubleArray(key, value)
        is FloatArray -> putFloatArray(key, value)
        is IntArray -> putIntArray(key, value)
        is LongArray -> putLongArray(key, value)
        is ShortArray -> putShortArray(key, value)

        is Array<*> -> {
            // An array of String meets the String check before CharSequence and goes to
            // putStringArray. An array of Integer falls through to the Serializable branch and is
            // stored whole, while an array of Any matches nothing and throws.
            val componentType = value::class.java.componentType!!
            @Suppress("UNCHECKED_CAST") // Checked by reflection.
            when {
                Parcelable::class.java.isAssignableFrom(componentType) -> {
                    putParcelableArray(key, value as Array<Parcelable>)
                }
                String::class.java.isAssignableFrom(componentType) -> {
                    putStringArray(key, value as Array<String>)
                }
                CharSequence::class.java.isAssignableFrom(componentType) -> {
                    putCharSequenceArray(key, value as Array<CharSequence>)
                }
                Serializable::class.java.isAssignableFrom(componentType) -> {
                    putSerializable(key, value as Serializable)
                }
                else -> {
                    val valueType = componentType.canonicalName
                    throw IllegalArgumentException(
                        "Illegal value array type $valueType for key \"$key\"")
                }
            }
        }

        is Serializable -> putSerializable(key, value)

        is IBinder -> putBinder(key, value)

        is Size -> putSize(key, value)

        is SizeF -> putSizeF(key, value)

        else -> {
            val valueType = value::class.java.canonicalName
            throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
        }
    }
}
