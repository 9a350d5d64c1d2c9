package channel.attachments

import androidx.recyclerview.widget.GridLayoutManager

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

import un.a_2
import xn.b_2

object LayoutManagerFactory : Function2<b_2, a_2, GridLayoutManager> {
    override fun invoke(scope: b_2, p: a_2): GridLayoutManager {
        val (activity: ChannelAttachmentsActivity) = p
        // Two spans per row. AttachmentSpanLookup gives documents both spans and images one.
        return GridLayoutManager(activity, 2)
    }
}
