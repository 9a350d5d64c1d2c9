/*
 * Builds the two-column GridLayoutManager from the activity passed as the first lookup parameter;
 * spans of 1 and 2 from AttachmentSpanLookup fit these columns.
 */
package channel.attachments

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.recyclerview.widget.GridLayoutManager

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity


object LayoutManagerFactory : Function2<Scope, ParametersHolder, GridLayoutManager> {
    override fun invoke(scope: Scope, p: ParametersHolder): GridLayoutManager {
        val (activity: ChannelAttachmentsActivity) = p
        return GridLayoutManager(activity, 2)
    }
}
