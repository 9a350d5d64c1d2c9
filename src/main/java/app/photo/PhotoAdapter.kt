/*
 * RecyclerView adapter that shows each attachment as a full image. It loads from the local file
 * when one exists and otherwise from the download URL. GIFs go through the loader's GIF request,
 * and other images go through a preview URL built by attachmentsImageUrlFormatter. Remote loads
 * show a white spinning placeholder and attach a listener that marks the attachment selected once
 * the image is ready. Every bound image view gets a click listener built from this adapter.
 */
package app.photo

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R

import app.image.AvatarImageLoader
import app.common2.PreviewUrlBuilder
import app.ui.clicks.ClickActionListener

import java.util.ArrayList

class PhotoAdapter(
        private val imageLoader: AvatarImageLoader,
        val onImageClickListener: FullscreenToggleListener,
        private val attachmentsImageUrlFormatter: PreviewUrlBuilder) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    /**
     * Binding and getItemCount read this list directly, and the load listeners write selected back
     * into it by position.
     */
    var attachments: MutableList<Attachment> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_photo_details, parent, false)
        return PhotoViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {

        val attachment = attachments[position]

        // Only originalMimeType chooses the GIF path, so a GIF whose original type is null or
        // different is loaded as a static image.
        if (attachment.originalMimeType == "image/gif") {

            // A local file wins over the URL and gets no spinner or listener, so selected is never
            // set for it here.
            if(attachment.localUri != null) {
                imageLoader.loadFileImage(attachment.localUri!!)
                        .into(holder.view.imageView)
            } else {
                val sourceUrl = attachment.downloadUrl ?: ""
                with(holder.view.imageView) {
                    // The load runs only when the view has a context, because the spinner drawable
                    // needs one.
                    context?.let { context ->
                        val glideRequest = imageLoader.loadGif(sourceUrl, "")
                        // Spinner shown while the image is loading
                        val circularProgressDrawable = CircularProgressDrawable(context).apply {
                            strokeWidth = 5f
                            centerRadius = 70f
                            setColorSchemeColors(Color.WHITE)
                            start()
                        }

                        glideRequest
                                .placeholder(circularProgressDrawable)
                                .listener(GifLoadListener(this@PhotoAdapter, holder.adapterPosition))
                                .into(this)
                    }
                }
            }

        } else {
            if(attachment.localUri != null) {
                imageLoader.loadFileImage(attachment.localUri!!)
                        .into(holder.view.imageView)
            } else {
                val sourceUrl = attachment.downloadUrl ?: ""
                with(holder.view.imageView) {
                    context?.let { context ->
                        val glideRequest = imageLoader.loadImageWithPlaceholder(sourceUrl.let {
                            attachmentsImageUrlFormatter.buildPreviewUrl(sourceUrl)
                        })
                        // Spinner shown while the image is loading
                        val circularProgressDrawable = CircularProgressDrawable(context).apply {
                            strokeWidth = 5f
                            centerRadius = 70f
                            setColorSchemeColors(Color.WHITE)
                            start()
                        }

                        glideRequest
                                .placeholder(circularProgressDrawable)
                                .listener(StaticImageLoadListener(
                                        this@PhotoAdapter, holder.adapterPosition))
                                .into(this)
                    }
                }
            }
        }

        // The click listener is set on every bind, whichever load branch ran.
        holder.view.imageView.setOnClickListener(ClickActionListener(this))
    }

    override fun getItemCount(): Int = attachments.size

    inner class PhotoViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}

/** The photo's image view in an item view. */
private val View.imageView: ImageView get() = findViewById(R.id.imageView)
