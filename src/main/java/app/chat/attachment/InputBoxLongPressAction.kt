/*
 * Passes a long press to the input box's listener, if one is set.
 */
package app.chat.attachment

import com.quaranix.messenger.android.views.InputBox

class InputBoxLongPressAction(val inputBox: InputBox): () -> Unit {
    override fun invoke() {
        inputBox.onInputBoxListener?.onLongPress()
    }
}
