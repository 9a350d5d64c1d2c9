/*
 * Binds a media album widget from its settings alone. It shows the album's title, location and
 * description, and splits the album's media into images and other files. Images marked as previews
 * go to an image group, and the other files go to an attachment list as attachments built from the
 * media entries. When there are images but none are previews, a separate "view items" link takes
 * their place. The holder is also the text callback that routes link results to the URL navigator.
 */
package app.home.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentTypes
import app.callbacks.TextResultCallback
import app.chat.attachment.setVisibleIfNotEmpty
import app.chat.attachment.setVisibleOrGone
import app.features.UrlNavigator
import app.homepage.widgets.WidgetViewHolder
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import app.timeline.details.TimelineDetailsAdapter
import app.ui.binding.PostMediaBinding
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon

class MediaWidgetViewHolder(
    private val binding: PostMediaBinding,
    markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val imageLoader: AvatarImageLoader,
    private val linkMessageClickedHandler: TextResultCallback,
    private val spacingItemDecoration: RecyclerView.ItemDecoration,
    val navigator: AppNavigator,
    private val translationsRepository: StringProvider,
) : WidgetViewHolder(binding.root),
    TextResultCallback {

    override fun bind(
        widget: WidgetEntry,
        position: Int
    ) {
        val widgetSettings = widget.settings as WidgetSettings.MediaWidgetSettings
        val album = widgetSettings.album

        binding.title.text = album.title
        binding.location.text = album.location
        binding.description.text = album.description

        // Each text view, and the location icon along with the location, is hidden when its text
        // is empty.
        binding.title.setVisibleIfNotEmpty(album.title)
        binding.location.setVisibleIfNotEmpty(album.location)
        binding.locationIcon.setVisibleIfNotEmpty(album.location)
        binding.description.setVisibleIfNotEmpty(album.description)

        val documentAttachmentsRecyclerView: RecyclerView =
            binding.root.findViewById(R.id.mediaWidgetItemDocumentsAndLinkPreviews)

        with (documentAttachmentsRecyclerView) {
            layoutManager = NonScrollingLinearLayoutManager(binding.root.context)
            // Removing before adding keeps a rebound holder from stacking the same decoration
            // twice on this list.
            removeItemDecoration(spacingItemDecoration)
            addItemDecoration(spacingItemDecoration)
            // A new adapter is set on every bind, so items from a previous widget are not carried
            // over.
            adapter = TimelineDetailsAdapter(imageLoader, linkMessageClickedHandler)
        }

        val images = widgetSettings.media.filter(::isImage)
        val documents = mutableListOf<Attachment>()
        // Only images whose preview flag is true go to the image group; a false or null flag
        // excludes them.
        val filteredImages = images.filter { it.preview == true }

        documents.addAll(widgetSettings.media.filter { !isImage(it) }.map { it.toAttachment() })

        // images
        val images2 = filteredImages.map { it.toAttachment() }
        if (images2.isNotEmpty()) {
            binding.imageGroup.setImages(
                imageUrls = images2,
                imageLoader = imageLoader,
                calculatedTotalNumberOfImages = if (images2.size > 2) images.size - 3 else images.size - images2.size,
            )
            binding.imageGroup.visibility = View.VISIBLE
            // The listener gets the full image list, not just the previews, with index 0.
            binding.imageGroup.setOnClickListener(MediaWidgetClickListener(this, images, 0))
        } else {
            binding.imageGroup.visibility = View.GONE
        }

        val attachmentsAdapter: RecyclerView = binding.attachmentPreviews

        // non-image attachments
        if (documents.isNotEmpty()) {
            attachmentsAdapter.visibility = View.VISIBLE
            // The cast needs this list to already hold a TimelineDetailsAdapter; a null or
            // different adapter makes it throw.
            val adapter = attachmentsAdapter.adapter as TimelineDetailsAdapter
            adapter.setItems(documents)
            adapter.notifyDataSetChanged()
        } else {
            attachmentsAdapter.visibility = View.GONE
        }

        // The "view items" link shows only when the album has images but none is marked as a
        // preview.
        binding.previewImages.setVisibleOrGone(images2.isEmpty() && images.isNotEmpty())
        // The count passed in is the number of all images, previews or not.
        binding.previewsTitle = translationsRepository.getLiveString(R.string.widget_media_view_items_title, images.size.toString())
        // This listener also receives the full image list, with index 1.
        binding.previewImages.setOnClickListener(MediaWidgetClickListener(this, images, 1))
    }

    /**
     * The prefix check is case-sensitive, so a type such as "IMAGE/png" counts as a document.
     */
    fun isImage(media: WidgetMediaFileResponse) =
        media.contentType.startsWith("image/")

    /**
     * The media id fills the attachment, message and creation-file ids. Size and dimensions are
     * zero and there is no thumbnail. The download path comes from sender and id, so sender "s1"
     * and id "f9" give "/web/senders/s1/documents/f9".
     */
    fun WidgetMediaFileResponse.toAttachment(): Attachment = Attachment(
        attachmentId = id,
        messageId = id,
        senderId = senderId,
        fileName = name,
        mimeType = contentType,
        fileType = AttachmentTypes.attachmentTypeFromExtension(name),
        size = 0L,
        width = 0L,
        height = 0L,
        url = "/web/senders/${this.senderId}/documents/${this.id}",
        thumbnailUrl = null,
        creationFileId = id,
        storage = AttachmentStorage.LOCAL_FILE_LIBRARY
    )

    /**
     * Opens a link chosen from the widget through the URL navigator.
     */
    override fun onResult(url: String) {
        urlNavigator.navigateFromUrl(url)
    }
}

/** Shows [items] in the list of the widget's documents. */
private fun TimelineDetailsAdapter.setItems(items: List<Attachment>) {
    this.items = items
}

/**
 * An attachment under the names of a shared file: the file's id serves as attachment, message and
 * creation-file id, and its sender as the channel.
 */
private fun Attachment(
    attachmentId: String,
    messageId: String?,
    senderId: String,
    fileName: String?,
    mimeType: String?,
    fileType: com.quaranix.messenger.android.io.model.AttachmentType?,
    size: Long?,
    width: Long,
    height: Long,
    url: String?,
    thumbnailUrl: String?,
    creationFileId: String?,
    storage: AttachmentStorage?,
) = Attachment(
    id = attachmentId,
    serverId = messageId,
    channelId = senderId,
    name = fileName,
    originalMimeType = mimeType,
    contentType = fileType,
    length = size,
    width = width.toInt(),
    height = height.toInt(),
    downloadUrl = url,
    localUri = thumbnailUrl,
    fileId = creationFileId,
    storage = storage
)
