package app.actions

import androidx.core.splashscreen.SplashScreen
import com.obrotec.app.MainActivity

/** Keeps the splash on screen until the root content has read the launch settings. */
class SplashCondition(private val activity: MainActivity) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = !activity.launchStateLoaded
}
