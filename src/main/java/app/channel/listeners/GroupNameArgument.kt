package app.channel.listeners

import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GroupNameArgument : Function2<Scope, ParametersHolder, String> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): String {
    // A missing "groupName" extra gives an empty string, not null.
    return scope.get<ChannelGroupDetailsActivity>().intent.getStringExtra("groupName") ?: ""
  }
}
