/*
 * Builds the members list adapter for a channel group details screen from three objects resolved
 * in the caller's scope, so the adapter works inside that activity's scope and no other.
 */
package app.channel.listeners

import app.channel.store.SessionPrefs
import app.image.AvatarImageLoader
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object ChannelMembersAdapterDefinition : Function2<Scope, DefinitionParameters, ChannelMembersAdapter> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelMembersAdapter {
    // The activity, the avatar loader and the session prefs all come from the scope, so each must
    // be defined there or in a parent before this runs.
    return ChannelMembersAdapter(scope.get<ChannelGroupDetailsActivity>(), scope.get<AvatarImageLoader>(), scope.get<SessionPrefs>())
  }
}
