// Replacement for com.otaliastudios:autocomplete (not served here): the members the app calls.
// Supplies the popup's view and receives the current query; reports a picked item back.
package com.otaliastudios.autocomplete

import android.content.Context
import android.view.ViewGroup

abstract class AutocompletePresenter<T>(protected val context: Context) {

    fun interface ClickProvider<T> {
        fun click(item: T)
    }

    private var clickProvider: ClickProvider<T>? = null

    internal fun registerClickProvider(provider: ClickProvider<T>) {
        clickProvider = provider
    }

    /** Called by subclasses when the user picks an item. */
    protected fun dispatchClick(item: T) {
        clickProvider?.click(item)
    }

    abstract fun getView(): ViewGroup

    abstract fun onQuery(query: CharSequence?)

    open fun onViewShown() {}

    open fun onViewHidden() {}
}
