/*
 * Parameterless action that does nothing, for use wherever a callback is required.
 */
package app.channel

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
