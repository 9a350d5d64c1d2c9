package app.channelcreate

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.appbar.MaterialToolbar
import com.jakewharton.rxbinding3.widget.textChanges
import com.quaranix.reisser.engage.android.R

/**
 * The create-chat screen's app bar: a toolbar whose search action swaps it for a search field.
 * Back in the field closes the search and brings the toolbar back.
 */
class SearchToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val toolbar = MaterialToolbar(context)

    private val searchField = EditText(context).apply {
        id = R.id.searchEditTextSearch
        isSingleLine = true
        visibility = View.GONE
    }

    init {
        addView(toolbar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(searchField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    var imeOptions: Int
        get() = searchField.imeOptions
        set(value) {
            searchField.imeOptions = value
        }

    var actionSearchViewShown: (() -> Unit)? = null
    var actionSearchViewHide: (() -> Unit)? = null
    var actionViewCleared: ((View) -> Unit)? = null

    /** The typed terms, starting with the current one. */
    fun textChanges() = searchField.textChanges()

    /** Hooks the field up once the actions are set. */
    fun initialize() {
        searchField.doAfterTextChanged { if (it.isNullOrEmpty()) actionViewCleared?.invoke(searchField) }
        searchField.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && searchField.isShown) {
                hideSearch()
                true
            } else {
                false
            }
        }
    }

    fun showSearch() {
        toolbar.visibility = View.GONE
        searchField.visibility = View.VISIBLE
        searchField.requestFocus()
        inputMethodManager().showSoftInput(searchField, 0)
        actionSearchViewShown?.invoke()
    }

    fun hideSearch() {
        inputMethodManager().hideSoftInputFromWindow(searchField.windowToken, 0)
        searchField.setText("")
        searchField.visibility = View.GONE
        toolbar.visibility = View.VISIBLE
        actionSearchViewHide?.invoke()
    }

    private fun inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

/**
 * The search key (or Enter) only closes the keyboard, since results follow the typing; other
 * actions go on with [imeFlags] kept on the field.
 */
fun TextView.applyEditorAction(actionId: Int, event: KeyEvent?, imeFlags: Int): Boolean {
    imeOptions = imeOptions or imeFlags
    val submitted = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
        (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
    if (submitted) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
    }
    return submitted
}
