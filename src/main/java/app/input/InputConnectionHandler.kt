/*
 * Forwards input events to the shared TextInputServiceAndroid: key events go to its current
 * connection, and editor actions and edit commands go to its handlers.
 */
package app.input

import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection

class InputConnectionHandler(
    val state: TextInputServiceAndroid
) : TextInputEventHandler {
    override fun sendKeyEvent2(event: KeyEvent) {
        // The cast throws if the current connection is not a BaseInputConnection.
        val inputConnection = state.inputConnection.value as BaseInputConnection
        inputConnection.sendKeyEvent(event)
    }

    override fun sendEditorAction(imeAction: Int) {
        state.editorActionHandler(ImeAction(imeAction))
    }

    override fun applyEditCommands(editCommands: List<EditCommand>) {
        state.editCommandHandler(editCommands)
    }
}
