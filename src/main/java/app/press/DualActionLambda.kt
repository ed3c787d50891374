package app.press

class DualActionLambda (val target: HapticFeedbackHelper, val callback: () -> Unit, val mode: Int) : () -> Unit {
    override fun invoke() {
        // Mode 0 plays a tap and every other value a warning; callback runs afterwards
        // either way.
        when (mode) {
            0 -> {
                target.tap()
                callback.invoke()
            }

            else -> {
                target.warning()
                callback.invoke()
            }
        }
    }
}
