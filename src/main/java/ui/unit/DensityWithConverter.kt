/*
 * Implements a Compose Density whose sp/dp conversions go through a FontScaleConverter rather than
 * the stored fontScale; equality and hashing compare density, fontScale and converter together.
 */
package ui.unit

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.fontscaling.FontScaleConverter
import androidx.compose.ui.unit.sp

/**
 * A [Density] whose sp/dp conversions go through a [FontScaleConverter].
 */
private class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontScaleConverter
) : Density {
    override fun TextUnit.toDp(): Dp {
        return (when (type) {
            // Any type other than Sp, such as Em, fails here with the error() call.
            TextUnitType.Sp -> Dp(converter.convertSpToDp(value))
            else -> error("Only Sp can convert to Px")
        })
    }

    /**
     * The converter's sp result is wrapped as a TextUnit of type Sp.
     */
    override fun Dp.toSp(): TextUnit { return ((converter.convertDpToSp(value))).sp }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // Float compareTo treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
        // hashCode.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    /**
     * Combines the three fields that equals compares, using the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
