/*
 * The three states that StateSwitcher maps to its loading, empty and data callbacks.
 */
package app.list

enum class ViewState {
    LOADING,
    EMPTY,
    FILLED
}
