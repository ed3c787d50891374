package app.lambdas2

import app.ui2.ActionButton
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Wraps [save] so that every non-null item of the returned list is checked against
 * the holder's registry before it is stored.
 */
fun listSaveFunction(
    save: (SaveableHolder, Any?) -> List<Any?>,
): (SaveableHolder, Any?) -> Any? = { scope, value ->
    val list = save(scope, value)
    val size = list.size
    // check that the result of save can be handled by the registry too
    for (index in 0 until size) {
        val item = list[index]
        if (item != null) {
            val registry = scope.registry
            // With no registry the check is skipped; otherwise an item the registry cannot save
            // throws IllegalArgumentException.
            require(registry == null || registry.canBeSaved(item)) {
                "item can't be saved"
            }
        }
    }
    if (list.isNotEmpty()) {
        // Copied into a new ArrayList so the stored value is not the list returned by save.
        ArrayList(list)
    } else {
        null // no entries so no need to store an empty list
    }
}

/**
 * Full-width button padded 20dp horizontally and 8dp vertically.
 */
fun logPurchaseButton(onClick: () -> Unit): @Composable () -> Unit = {
    ActionButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
        text = "Log a purchase",
    )
}
