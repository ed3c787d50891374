/*
 * Callback that writes a fixed boolean into a shared Compose flag, the value chosen by kind.
 */
package app.settings3

class FlagSetter(
    private val flag: androidx.compose.runtime.MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 to 2 clear the flag; 3, 4, 5 and any other value set it.
        when (kind) {
            0 -> flag.value = false
            1 -> flag.value = false
            2 -> flag.value = false
            3 -> flag.value = true
            4 -> flag.value = true
            5 -> flag.value = true
            else -> flag.value = true
        }
    }
}
