package app.chat.attachment

/**
 * Shared no-op callback; calling it does nothing and returns Unit.
 */
object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
