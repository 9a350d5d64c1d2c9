/*
 * Gives the group name from the activity's "groupName" intent extra, with an empty fallback so the
 * result is never null.
 */
package app.channel.listeners

import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object GroupNameArgument : Function2<Scope, DefinitionParameters, String> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): String {
    return scope.get<ChannelGroupDetailsActivity>().intent.getStringExtra("groupName") ?: ""
  }
}
