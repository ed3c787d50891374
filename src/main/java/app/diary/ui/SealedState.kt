/*
 * Bundles four status values and an optional saved Entry; as a data class, equality, hashing and
 * copy use all five properties.
 */
package app.diary.ui

import com.obrotec.app.data.model.Entry

data class SealedState(
    val sheetComplete: Boolean,
    val firstEver: Boolean,
    val firstOfDay: Boolean,
    val streakDay: Int,
    val savedEntry: Entry?,
) {
    /**
     * The text starts with Sealed rather than the class name, though the field list keeps the
     * usual order.
     */
    override fun toString(): String =
        "Sealed(sheetComplete=$sheetComplete, firstEver=$firstEver, firstOfDay=$firstOfDay, " +
            "streakDay=$streakDay, savedEntry=$savedEntry)"
}
