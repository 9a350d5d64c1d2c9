package com.quaranix.messenger.android.feature.channel

import android.view.View
import app.chat.attachment.ImageAttachmentView
import app.image.AvatarImageLoader
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.quaranix.messenger.android.io.persistence.data.Attachment
import org.koin.core.component.get

/**
 * A tap on a GIF's play button in the chat, run once the touch has finished: the GIF is loaded
 * animated into [view]'s image (its bubble shows it still until then) and plays there three
 * times, after which its play button shows again (GifLoadListener). [view] is the image that was
 * tapped.
 */
class AttachmentClickRunnable(
    private val attachment: Attachment,
    private val adapter: MessageContactAdapter,
    val view: ImageAttachmentView
) : Runnable {
    override fun run() {
        val url = attachment.downloadUrl ?: return
        @Suppress("UNCHECKED_CAST")
        adapter.get<AvatarImageLoader>().loadGif(url, "L")
            .apply(RequestOptions.bitmapTransform(view.createBubbleTransformation(true)))
            .listener(GifLoadListener(view) as RequestListener<GifDrawable>)
            .into(view.attachmentImage)
        view.gifPlayButton.visibility = View.GONE
    }
}
