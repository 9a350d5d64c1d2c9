/*
 * Builds an UnreadAndDateHeaderDecoration from a Koin scope for the group channel screen. The
 * context, channel activity, message adapter, view model and channel id go into an
 * UnreadHeaderDecoration. The activity, a second adapter lookup and the file transfer queue go
 * into a MessageActionsProvider. The context and both pieces are then passed to the result. The
 * ParametersHolder argument is never read.
 */
package app.channel

import android.app.Activity
import android.content.Context
import app.transfer.FileTransferQueue
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.UnreadHeaderDecoration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object GroupChannelViewFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Both this and the next lookup resolve by the GroupChannelActivity type and differ only
        // in the type they are used as.
        val activity = scope.get<Context>(GroupChannelActivity::class, null, null)
        val parent = scope.get<ChannelActivity>(GroupChannelActivity::class, null, null)
        val messageContactAdapter = scope.get<MessageContactAdapter>(null)
        val channelViewModel = scope.get<ChannelViewModel>(null)
        // The id is resolved by the "ChannelId" qualifier, so a String must be bound under that
        // name in the scope.
        val channelId = scope.get<String>(named("ChannelId"))

        val unreadHeaderDecoration = UnreadHeaderDecoration(
            parent, messageContactAdapter, channelViewModel, channelId
        )
        val activityContext = scope.get<Activity>(null)
        val messageContactAdapter2 = scope.get<MessageContactAdapter>(null)
        val fileTransferQueue = scope.get<FileTransferQueue>(null)

        val messageActionsProvider = MessageActionsProvider(
            activityContext, messageContactAdapter2, fileTransferQueue, MessageComparisons
        )

        return UnreadAndDateHeaderDecoration(
            activity,
            unreadHeaderDecoration,
            messageActionsProvider
        )
    }

}
