/*
 * Tells the two-column grid how many columns each attachment cell fills, by asking the activity's
 * adapter for the item's view type.
 */
package channel.attachments

import androidx.recyclerview.widget.GridLayoutManager

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

class AttachmentSpanLookup(private val activity: ChannelAttachmentsActivity) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // determine span size by viewType (1 = image, 2 = document)
        return when (activity.attachmentsAdapter.getItemViewType(position)) {
            1 -> {
                1
            }
            // A document fills both columns of the grid built by LayoutManagerFactory, so it
            // always gets a row to itself.
            2 -> {
                2
            }
            else -> {
                1
            }
        }
    }
}
