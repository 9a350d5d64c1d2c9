/*
 * Property delegate that holds a ViewState starting at LOADING; each assignment stores the value
 * and runs the matching callback.
 */
package app.list

import kotlin.reflect.KProperty

class StateSwitcher(
    onLoading: () -> Unit,
    onEmpty: () -> Unit,
    onData: () -> Unit) {

    val showLoadingState: () -> Unit = onLoading
    val showEmptyState: () -> Unit = onEmpty
    val showFilledState: () -> Unit = onData

    /** プロパティデリゲートで状態を委譲するためのデリゲート関数.
     *
     * @param property 処理対応するプロパティ
     * @param value 第 1 引数に対応するプロパティの新しい状態
     */
    fun setState(property: KProperty<*>, value: ViewState) = when(value) {
        ViewState.LOADING -> showLoadingState()
        ViewState.EMPTY -> showEmptyState()
        ViewState.FILLED -> showFilledState()
    }

    /**
     * The initial LOADING state runs no callback, because callbacks run only on assignment.
     */
    private var state: ViewState = ViewState.LOADING

    operator fun getValue(thisRef: Any?, property: KProperty<*>): ViewState = state

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: ViewState) {
        state = value
        // Runs on every set, even when the value is unchanged.
        setState(property, value)
    }

}
