// Replacement for com.otaliastudios:autocomplete (not served here): the members the app calls.
package com.otaliastudios.autocomplete

import android.text.Editable

interface AutocompleteCallback<T> {
    /** Returns true when the click was handled and the popup should close. */
    fun onPopupItemClicked(editable: Editable?, item: T?): Boolean
    fun onPopupVisibilityChanged(shown: Boolean)
}
