/*
 * A shared no-argument callback whose invoke does nothing.
 */
package app.comments.realtime

object EmptyCallback : Function0<Unit> {
    override fun invoke() {}
}
