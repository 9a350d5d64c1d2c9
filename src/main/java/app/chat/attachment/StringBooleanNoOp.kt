/*
 * A single shared, stateless callback that ignores both its string and boolean arguments.
 */
package app.chat.attachment

internal object StringBooleanNoOp : (String, Boolean) -> Unit {

    override fun invoke(p1: String, p2: Boolean) {
        // no-op
    }
}
