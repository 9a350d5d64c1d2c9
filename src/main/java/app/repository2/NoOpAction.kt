/*
 * A function object that takes no arguments and does nothing when invoked.
 */
package app.repository2

object NoOpAction : () -> Unit {
    override operator fun invoke() {
    }
}
