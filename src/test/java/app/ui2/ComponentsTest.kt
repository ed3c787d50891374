package app.ui2

import org.junit.Assert.assertEquals
import org.junit.Test

class ComponentsTest {
    @Test
    fun negativeAmountsKeepTheirSign() {
        assertEquals("-0.50", formatCents(-50))
        assertEquals("-19.99", formatCents(-1999))
        assertEquals("19", formatCents(1900))
        assertEquals("₱ -0.05", formatWithSymbol("₱", -5))
        assertEquals("₱ -12.30", formatWithSymbol("₱", -1230))
    }
}
