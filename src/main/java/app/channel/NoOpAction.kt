/*
 * Parameterless action that does nothing, for use wherever a callback is required.
 */
package app.channel

object NoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
