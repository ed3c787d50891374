package app.press;

import U.V0_2;

public abstract class ControllerLocal {
    public static final V0_2 localController = new V0_2(LocalDefaults.CONTROLLER);

    public static final Toggleable rememberController(U.p_2 composer) {
        composer.Z(-86521751);
        // A provided value that does not implement Toggleable throws ClassCastException here.
        Toggleable controller = (Toggleable) composer.k(localController);
        composer.q(false);
        return controller;
    }
}
