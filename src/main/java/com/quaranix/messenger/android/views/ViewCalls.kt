package com.quaranix.messenger.android.views

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.chat.attachment.findFragmentActivity
import app.ui.binding.ItemImageGroupPreviewBinding
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** The activity this context belongs to, or null when it belongs to none. */
internal fun Context.findFragmentActivity(): FragmentActivity? = findFragmentActivity(this)

/** Whether the attachment is still only on this device. */
internal val Attachment.isLocal: Boolean get() = isLocal()

/** The badge that marks an image tile as a GIF. */
internal val ItemImageGroupPreviewBinding.gifIndicator: TextView get() = gifPlayButton
