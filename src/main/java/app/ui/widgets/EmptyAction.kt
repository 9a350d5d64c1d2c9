/*
 * Holds one shared no-op lambda that AppBar substitutes for a defaulted onBack.
 */
package app.ui.widgets

object EmptyAction {

    val instance: () -> Unit = {}
}
