package app.press

class DualActionLambda (val target: Action, val callback: () -> Unit, val mode: Int) : () -> Unit {
    override fun invoke() {
        // Mode 0 calls onPrimary and every other value calls onSecondary; callback runs afterwards
        // either way.
        when (mode) {
            0 -> {
                target.onPrimary()
                callback.invoke()
            }

            else -> {
                target.onSecondary()
                callback.invoke()
            }
        }
    }
}
