/*
 * An edit text that tells the keyboard which image types it accepts and wraps its input
 * connection, so that committed content goes to a dispatcher built from this view. The framework
 * calls onCreateInputConnection when an input method connects, and each call declares the types
 * again and returns a new wrapper.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import app.di.CallbackDispatcher
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat

class EditTextWithCommitContent(
    context: Context,
    attributeSet: AttributeSet
) : AppCompatEditText(context, attributeSet) {

    lateinit var commitContentListener: InputConnectionCompat.OnCommitContentListener

    /** Sets the listener of content committed from the keyboard, by a call. */
    @JvmName("assignCommitContentListener")
    fun setCommitContentListener(listener: InputConnectionCompat.OnCommitContentListener) {
        commitContentListener = listener
    }

    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection {
        val inputConnection = super.onCreateInputConnection(editorInfo)!!

        // Image types the keyboard may commit directly into this field
        EditorInfoCompat.setContentMimeTypes(editorInfo, arrayOf("image/png", "image/gif", "image/jpeg", "image/webp"))

        // The wrapper sends commitContent calls from the keyboard to the given callback instead of
        // the plain connection.
        return InputConnectionCompat.createWrapper(inputConnection, editorInfo, CallbackDispatcher(this))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
