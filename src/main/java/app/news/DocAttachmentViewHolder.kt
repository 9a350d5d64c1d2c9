/*
 * Row holder that AttachmentAdapter uses for every attachment that is not a local image; bind
 * casts the item to Attachment and hands it to the AttachmentDocs view.
 */
package app.news

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.reisser.engage.android.R

class DocAttachmentViewHolder(view: View) : BaseViewHolder<Any>(view) {
    override fun bind(item: Any?) {
        (item as Attachment).also { attachment ->
            itemView.findViewById<AttachmentDocs>(R.id.attachmentDoc)
                .bindAttachment(attachment)
        }
    }
}
