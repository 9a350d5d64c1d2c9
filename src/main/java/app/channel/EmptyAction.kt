/*
 * A shared no-op for callers that need a () -> Unit.
 */
package app.channel

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
