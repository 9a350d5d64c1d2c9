// Replacement for com.otaliastudios:autocomplete (not served here): the members the app calls.
// Watches an EditText; when the policy says so, shows the presenter's view in a popup under the
// field and passes it the query; a picked item goes to the callback, then the popup closes.
package com.otaliastudios.autocomplete

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow

class Autocomplete<T> private constructor(builder: Builder<T>) : TextWatcher {

    private val source: EditText = builder.source
    private val policy: AutocompletePolicy = builder.policy!!
    private val presenter: AutocompletePresenter<T> = builder.presenter!!
    private val callback: AutocompleteCallback<T>? = builder.callback
    private val popup = PopupWindow(source.context).apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        elevation = builder.elevation
        builder.background?.let { setBackgroundDrawable(it) }
        isOutsideTouchable = true
        isFocusable = false
        setOnDismissListener { onHidden() }
    }

    init {
        presenter.registerClickProvider { item ->
            val handled = callback?.onPopupItemClicked(source.text, item) ?: false
            if (handled) dismissPopup()
        }
        source.addTextChangedListener(this)
    }

    fun isPopupShowing(): Boolean = popup.isShowing

    fun showPopup(query: CharSequence) {
        if (!popup.isShowing) {
            if (popup.contentView == null) popup.contentView = presenter.getView()
            if (source.windowToken != null) popup.showAsDropDown(source)
            presenter.onViewShown()
            callback?.onPopupVisibilityChanged(true)
        }
        presenter.onQuery(query)
    }

    fun dismissPopup() {
        if (popup.isShowing) popup.dismiss() else onHidden()
    }

    private var shown = false

    private fun onHidden() {
        policy.onDismiss(source.text)
        presenter.onViewHidden()
        if (shown) callback?.onPopupVisibilityChanged(false)
        shown = false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val cursor = source.selectionEnd
        val text: Spannable = s
        if (shown && policy.shouldDismissPopup(text, cursor)) {
            dismissPopup()
        } else if (shown || policy.shouldShowPopup(text, cursor)) {
            shown = true
            showPopup(policy.getQuery(text))
        }
    }

    class Builder<T> internal constructor(internal val source: EditText) {
        internal var policy: AutocompletePolicy? = null
        internal var presenter: AutocompletePresenter<T>? = null
        internal var callback: AutocompleteCallback<T>? = null
        internal var background: Drawable? = null
        internal var elevation = 6f

        fun with(elevation: Float) = apply { this.elevation = elevation }
        fun with(policy: AutocompletePolicy) = apply { this.policy = policy }
        fun with(presenter: AutocompletePresenter<T>) = apply { this.presenter = presenter }
        fun with(callback: AutocompleteCallback<T>) = apply { this.callback = callback }
        fun with(background: Drawable) = apply { this.background = background }

        fun build(): Autocomplete<T> {
            requireNotNull(policy) { "Autocomplete needs a policy" }
            requireNotNull(presenter) { "Autocomplete needs a presenter" }
            return Autocomplete(this)
        }
    }

    companion object {
        @JvmStatic
        fun <T> on(source: EditText): Builder<T> = Builder(source)
    }
}
