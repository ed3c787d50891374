package app.budget2

internal class ProgressLambda(
    private val progress: S.o_2,
    private val variant: Int,
) : () -> Any {
    /**
     * Variant 0 returns the raw progress; any other variant returns whether it has reached 1f.
     */
    override fun invoke(): Any {
        return when (variant) {
            0 -> progress.e()
            else -> progress.e() >= 1.0f
        }
    }
}
