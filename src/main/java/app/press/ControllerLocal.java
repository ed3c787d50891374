/*
 * Exposes a static composition local for a controller, seeded with LocalDefaults.CONTROLLER, plus
 * a composable reader that hands it back as a Toggleable.
 */
package app.press;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ControllerLocal {
    /**
     * A static local does not track readers, so supplying a new value recomposes the whole
     * provided subtree.
     */
    public static final ProvidableCompositionLocal<Object> localController = CompositionLocalKt.staticCompositionLocalOf(LocalDefaults.CONTROLLER);

    /**
     * Reads the nearest provided value inside its own replace group. It throws ClassCastException
     * if that value is not a Toggleable.
     */
    public static final Toggleable rememberController(Composer composer) {
        composer.startReplaceGroup(-86521751);
        Toggleable controller = (Toggleable) composer.consume(localController);
        composer.endReplaceGroup();
        return controller;
    }
}
