/*
 * An Action whose run always throws NullPointerException.
 */
package app.dispatch

class ThrowingAction : Action {

    override fun run() {
        throw NullPointerException()

    }

}
