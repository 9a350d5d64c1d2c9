/*
 * Holds the title, message and two button texts of a dialog, each empty by default, plus four
 * mutable flags that all start true.
 */
package app.common

data class DialogUiModel(
    val title: String = "",
    val message: String = "",
    val positiveButtonText: String = "",
    val negativeButtonText: String = "",
    var titleCanBeNull: Boolean = true,
    var messageCanBeNull: Boolean = true,
    var positiveButtonCanBeNull: Boolean = true,
    var negativeButtonCanBeNull: Boolean = true
)
