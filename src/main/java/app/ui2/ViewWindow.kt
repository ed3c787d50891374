/*
 * Returns the Window behind a view's root when the root is an instance of the class held lazily in
 * D_2.a_2, reading it through the Field held in D_2.b; otherwise it returns null.
 */
package app.ui2

import android.view.View
import android.view.Window
import io.sentry.android.replay.D_2
import java.lang.reflect.Field

public fun View.findWindow(): Window? {
    val root: View = rootView
    val windowClass = (D_2.a_2 as Lazy<*>).value as Class<*>?
    if (windowClass != null && windowClass.isInstance(root)) {
        val windowField = (D_2.b as Lazy<*>).value as Field?
        if (windowField != null) {
            return windowField.get(root) as Window
        }
    }
    return null
}
