package channel.attachments

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.recyclerview.widget.GridLayoutManager

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

import ParametersHolder
import Scope

object LayoutManagerFactory : Function2<b_2, a_2, GridLayoutManager> {
    override fun invoke(scope: b_2, p: a_2): GridLayoutManager {
        val (activity: ChannelAttachmentsActivity) = p
        // Two spans per row. AttachmentSpanLookup gives documents both spans and images one.
        return GridLayoutManager(activity, 2)
    }
}
