/*
 * Forwards every layout change of the view it is attached to on to n_2.b, together with the stored
 * view and clearance; the new and old bounds are ignored.
 */
package app.diary.ui

import android.view.View

class ClearanceLayoutListener(
    private val view: View,
    private val clearance: U.b0_2,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Uses the view captured at construction, not the callback's view parameter, which shadows
        // it.
        io.sentry.android.replay.capture.n_2.b(this.view, clearance)
    }
}
