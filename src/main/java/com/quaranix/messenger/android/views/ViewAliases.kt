package com.quaranix.messenger.android.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageButton
import androidx.annotation.ColorRes
import app.chat.attachment.tintDrawable as tintDrawableInChat
import app.chat.attachment.tintImageButton as tintImageButtonInChat

// The view helpers under the package some chat rows import them from.

/** A preview's processing state, as the websocket reports it. */
typealias PreviewStatus = com.quaranix.messenger.android.io.model.receive.PreviewStatus

fun Drawable.tintDrawable(@ColorRes colorId: Int, context: Context) = tintDrawableInChat(colorId, context)

fun ImageButton.tintImageButton(@ColorRes colorId: Int, context: Context) = tintImageButtonInChat(colorId, context)
