/*
 * A shared no-op (String) -> Unit callback that discards its argument.
 */
package app.chat.attachment

object IgnoreStringCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
