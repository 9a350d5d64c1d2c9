package app.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.input.ClipboardHelper
import app.chat.attachment.postDelayedAfterItemAnimation as postAfterItemAnimation

// Screen helpers under the app.ui names the detail screens import.

fun showToast(context: Context, text: String) = ClipboardHelper.showText(context, text)

fun RecyclerView.postDelayedAfterItemAnimation(block: RecyclerView.() -> Unit) = postAfterItemAnimation(block)
