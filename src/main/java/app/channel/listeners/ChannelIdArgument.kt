package app.channel.listeners

import app.model.Channel2
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelIdArgument : Function2<Scope, ParametersHolder, String> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): String {
    // A missing "channelId" extra falls back to the id of Channel2.CREATOR.default instead of
    // null.
    return scope.get<ChannelGroupDetailsActivity>().intent.getStringExtra("channelId") ?: Channel2.CREATOR.default.id
  }
}
