/*
 * Hands the input box the full current text as a string on every edit.
 */
package app.chat.attachment

import com.quaranix.messenger.android.views.InputBox

class InputBoxTextWatcher(
    val inputBox: InputBox
) : TextWatcherAdapter() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        inputBox.onChanged(s.toString())
    }
}
