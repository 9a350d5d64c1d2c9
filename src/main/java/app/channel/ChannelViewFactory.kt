/*
 * Assembles the UnreadAndDateHeaderDecoration for a single-channel list from two pieces built
 * here: an UnreadHeaderDecoration and a MessageActionsProvider. Both draw on the
 * SingleChannelActivity, the MessageContactAdapter and other objects from the Koin scope. The
 * unread decoration also takes the "ChannelId" string, and the activity is passed on as a plain
 * Context as well. The parameters holder is not read.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import android.content.Context
import app.actions.MessageActionsDependency
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.feature.channel.UnreadHeaderDecoration
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChannelViewFactory : Function2<Scope, ParametersHolder, UnreadAndDateHeaderDecoration> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UnreadAndDateHeaderDecoration {
        val singleChannelActivity: Context = scope.get(clazz = SingleChannelActivity::class, qualifier = null, parameters = null)
        // The SingleChannelActivity definition is read again here as a ChannelActivity, and this
        // assignment compiles only because SingleChannelActivity is a ChannelActivity.
        val channelActivity: ChannelActivity = scope.get(clazz = SingleChannelActivity::class, qualifier = null, parameters = null)
        val messageContactAdapter: MessageContactAdapter = scope.get(clazz = MessageContactAdapter::class, qualifier = null, parameters = null)
        val channelViewModel: ChannelViewModel = scope.get(clazz = ChannelViewModel::class, qualifier = null, parameters = null)
        val channelId: String = scope.get(clazz = String::class, qualifier = named("ChannelId"), parameters = null)
        val decor = UnreadHeaderDecoration(channelActivity, messageContactAdapter, channelViewModel, channelId)
        val singleChannelActivity2: Context = scope.get(clazz = SingleChannelActivity::class, qualifier = null, parameters = null)
        val messageContactAdapter2: MessageContactAdapter = scope.get(clazz = MessageContactAdapter::class, qualifier = null, parameters = null)
        val messageActionsDependency: MessageActionsDependency = scope.get(clazz = MessageActionsDependency::class, qualifier = null, parameters = null)
        // MessageComparisons.Companion is passed as the companion object itself, not resolved from
        // the scope.
        val provider = MessageActionsProvider(singleChannelActivity2, messageContactAdapter2, messageActionsDependency, MessageComparisons.Companion)
        return UnreadAndDateHeaderDecoration(singleChannelActivity, decor, provider)
    }
}
