package app.channel.listeners

import app.model.Channel2
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object ChannelIdArgument : Function2<Scope, DefinitionParameters, String> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): String {
    // A missing "channelId" extra falls back to the id of Channel2.CREATOR.default instead of
    // null.
    return scope.get<ChannelGroupDetailsActivity>().intent.getStringExtra("channelId") ?: Channel2.CREATOR.default.id
  }
}
