package app.util

import android.view.View
import android.widget.EditText
import app.chat.attachment.EmptyUnitAction
import app.model.Contact
import com.otaliastudios.autocomplete.AutocompletePresenter
import app.chat.attachment.fadeIn as fadeInView
import app.chat.attachment.setupAutocomplete as setupAutocompleteOn

/** [View.fadeIn][app.chat.attachment.fadeIn] in the call form that names the view first. */
fun fadeIn(view: View, duration: Long) = view.fadeInView(duration)

/**
 * [EditText.setupAutocomplete][app.chat.attachment.setupAutocomplete] in the call form that names
 * the text field first.
 */
fun setupAutocomplete(editText: EditText, autocompletePresenter: AutocompletePresenter<Contact>, onPopupShown: () -> Unit) =
    editText.setupAutocompleteOn(autocompletePresenter, onPopupShown)

/** The shared no-op under the name of its single instance. */
val EmptyUnitAction.instance: EmptyUnitAction
    get() = this
