package app.splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.obrotec.app.MainActivity

/**
 * Watches the decor view for the splash screen view being added, then stops listening.
 */
internal class SplashHierarchyListener(
    private val owner: SplashDelegate,
    private val activity: MainActivity
) : ViewGroup.OnHierarchyChangeListener {
    /**
     * Only a SplashScreenView child triggers work. Other children are ignored and the listener
     * stays attached.
     */
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is SplashScreenView) {
            val insets: WindowInsets = WindowInsets.Builder().build()
            // The rect starts at the full Int range and is passed to computeSystemWindowInsets
            // with the blank insets.
            val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            // System window insets of the splash screen's root view; the outcome is not kept.
            if (insets === child.rootView.computeSystemWindowInsets(insets, rect)) {
                rect.isEmpty
            }
            // Clearing the listener makes this one-shot, so children added to the decor view later
            // are not reported.
            val host = activity.window.decorView as ViewGroup
            host.setOnHierarchyChangeListener(null)
        }
    }

    /**
     * Removals need no handling.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {
    }
}
