package com.quaranix.messenger.android.feature.settings.password

import android.text.InputFilter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.settings.security.PasswordViewModel
import app.ui.binding.FragmentPasswordBinding
import app.ui.binding.PasswordFragmentBinding
import com.quaranix.reisser.engage.android.R

/** The app-lock options button: shows the button's label and runs its action on a tap. */
var PasswordFragmentBinding.optionsButton: PasswordViewModel.OptionsButton?
    get() = root.getTag(R.id.optionsButton) as? PasswordViewModel.OptionsButton
    set(value) {
        root.setTag(R.id.optionsButton, value)
        val button = root.findViewById<Button>(R.id.optionsButton) ?: return
        button.text = value?.text
        button.setOnClickListener { value?.action?.invoke() }
    }

/** The number of PIN digits the field takes. */
var EditText.itemCount: Int
    get() = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: 0
    set(value) {
        filters = arrayOf(InputFilter.LengthFilter(value))
    }

/** The PIN field has no entry animation. */
fun EditText.setAnimationEnable(enabled: Boolean) = Unit

/** Sets the number of PIN digits the field takes. */
@JvmName("applyItemCount")
fun EditText.setItemCount(count: Int) {
    itemCount = count
}

/** The line above the inputs that asks for the new, repeated or current secret. */
val FragmentPasswordBinding.promptText: TextView get() = root.findViewById(R.id.promptText)
