package app.chat.attachment

import android.content.Context

/** Copies [text] to the clipboard of [context], for callers that pass the context first. */
fun copyToClipboard(context: Context, text: String) = context.copyToClipboard(text)
