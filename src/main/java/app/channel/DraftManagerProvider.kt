/*
 * Koin factory lambda that builds a DraftManager from what the scope holds: the
 * GroupChannelActivity, the String bound under the name ChannelId, and a ChannelViewModel resolved
 * with that activity as its owner.
 */
package app.channel

import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import app.download3.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The parameters holder is not read; every argument comes from the scope.
 */
val DraftManagerProvider: (Scope, ParametersHolder) -> DraftManager  = { scope: Scope, parameters: ParametersHolder ->
    val activity = scope.get<GroupChannelActivity>()
    val channelId = scope.get<String>(qualifier = named(name = "ChannelId"))
    DraftManager(
            activity,
            channelId,
            scope.resolveViewModel(clazz = ChannelViewModel::class,
                    owner = { ViewModelOwner.from(scope.get<GroupChannelActivity>()) }
            )
    )
}
