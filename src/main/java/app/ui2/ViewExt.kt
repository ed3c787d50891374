package app.ui2

import android.view.View
import t2.f_2
import t2.g_2

/**
 * Walks up from this view through its parents and returns the first
 * owner found, or null if the view tree has none.
 */
fun View.findSavedStateRegistryOwner(): f_2? =
    generateSequence(this, g_2.q)
        .mapNotNull(g_2.r)
        .firstOrNull() as f_2?
