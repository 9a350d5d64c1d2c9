/*
 * A single shared, stateless click callback that ignores the string it receives.
 */
package app.chat.attachment

internal object StringClickNoOp : (String) -> Unit {
    override fun invoke(p1: String) {
        // no-op
    }
}
