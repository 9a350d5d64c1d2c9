// Replacement for com.otaliastudios:autocomplete (not served here): the members the app calls.
// Decides when the suggestion popup shows and which query it gets.
package com.otaliastudios.autocomplete

import android.text.Spannable

interface AutocompletePolicy {
    fun shouldShowPopup(text: Spannable, cursorPos: Int): Boolean
    fun shouldDismissPopup(text: Spannable, cursorPos: Int): Boolean
    fun getQuery(text: Spannable): CharSequence
    fun onDismiss(text: Spannable)
}
