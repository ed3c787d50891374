package app.splash

import E2.q_2
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.obrotec.app.MainActivity
import io.sentry.android.replay.A_2
import app.support.M4_2

/**
 * Splash screen handling for [MainActivity]: applies the theme attributes and registers the hierarchy listener
 * on the decor view and a pre-draw listener on the content view.
 */
internal class SplashDelegate(activity: MainActivity) : M4_2(activity) {
    private val hierarchyListener = SplashHierarchyListener(this, activity)
    private var preDrawListener: A_2? = null

    /**
     * Runs e against the activity theme before the hierarchy listener is attached to the decor
     * view.
     */
    public override fun a() {
        val themableActivity = q as MainActivity
        val theme: Resources.Theme = themableActivity.theme
        val typedValue = TypedValue()
        e(theme, typedValue)
        val host = themableActivity.window.decorView as ViewGroup
        host.setOnHierarchyChangeListener(hierarchyListener)
    }

    /**
     * Stores r, then swaps the pre-draw listener so only the newest one stays registered on the
     * content view's observer.
     */
    public override fun c(r: q_2) {
        this.r = r
        val content = (q as MainActivity).findViewById<View>(android.R.id.content)
        val viewTreeObserver = content.viewTreeObserver
        // A previously registered listener is only removed while the observer is alive.
        preDrawListener?.let { existing ->
            if (viewTreeObserver.isAlive) {
                // ViewTreeObserver throws IllegalStateException when used after it is no longer
                // alive, hence the isAlive check.
                viewTreeObserver.removeOnPreDrawListener(existing)
            }
        }
        val listener = A_2(this, content, 2)
        // Kept so the next call to c can remove it.
        preDrawListener = listener
        viewTreeObserver.addOnPreDrawListener(listener)
    }
}
