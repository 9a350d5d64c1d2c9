/*
 * A shared no-argument callback whose invocation does nothing at all.
 */
package app.channel

object EmptyCallback : () -> Unit {

    override fun invoke() {

    }
}
