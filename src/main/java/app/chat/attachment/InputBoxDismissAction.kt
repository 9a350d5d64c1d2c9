/*
 * Passes a dismiss to the input box's listener, if one is set.
 */
package app.chat.attachment

import com.quaranix.messenger.android.views.InputBox

class InputBoxDismissAction(val inputBox: InputBox): () -> Unit {
    override fun invoke() {
        inputBox.onInputBoxListener?.onDismiss()
    }
}
