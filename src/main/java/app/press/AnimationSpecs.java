package app.press;

// Every spec collapses to 1 ms while the state flag is false.
public abstract class AnimationSpecs {
    public static final t.v_2 bouncySpring = new t.v_2(0.16f, 1.0f, 0.3f);
    public static final t.v_2 defaultSpring = t.z_2.a;
    /**
     * Starts as TRUE, so the full durations apply until something sets it false.
     */
    public static final U.f0_2 darkModeState = U.d_2.L(Boolean.TRUE, U.Q_2.u);
    public static final t.v_2 mediumSpring = new t.v_2(0.32f, 0.72f, 0.25f);
    public static final t.v_2 quickSpring = new t.v_2(0.05f, 0.7f, 0.1f);
    public static final t.v_2 slowSpring = new t.v_2(0.22f, 1.0f, 0.36f);

    public static final t.n0_2 cardTween() {
        return t.d_2.q(isDarkMode() ? 360 : 1, 0, mediumSpring, 2);
    }

    public static final t.n0_2 fastTween() {
        return t.d_2.q(isDarkMode() ? 120 : 1, 0, defaultSpring, 2);
    }

    public static final boolean isDarkMode() {
        return ((Boolean) darkModeState.getValue()).booleanValue();
    }

    public static final t.n0_2 mediumTween() {
        // Same duration and spring as standardTween, but a separate call, so editing one leaves
        // the other unchanged.
        return t.d_2.q(isDarkMode() ? 450 : 1, 0, quickSpring, 2);
    }

    public static final t.A_2 pulseSpec() {
        // When the flag is false, both pulse specs fall back to a 1 ms tween built with null as
        // its third argument.
        if (!isDarkMode()) {
            return t.d_2.q(1, 0, null, 6);
        }
        return t.d_2.p(0.5f, 400.0f, null, 4);
    }

    public static final t.A_2 pulseSpecSlow() {
        if (!isDarkMode()) {
            return t.d_2.q(1, 0, null, 6);
        }
        return t.d_2.p(0.75f, 1500.0f, null, 4);
    }

    public static final t.n0_2 quickTween() {
        return t.d_2.q(isDarkMode() ? 250 : 1, 0, slowSpring, 2);
    }

    public static final t.n0_2 slowTween() {
        return t.d_2.q(isDarkMode() ? 600 : 1, 0, defaultSpring, 2);
    }

    public static final t.n0_2 snappyTween() {
        return t.d_2.q(isDarkMode() ? 300 : 1, 0, mediumSpring, 2);
    }

    public static final t.n0_2 standardTween() {
        return t.d_2.q(isDarkMode() ? 450 : 1, 0, quickSpring, 2);
    }
}
