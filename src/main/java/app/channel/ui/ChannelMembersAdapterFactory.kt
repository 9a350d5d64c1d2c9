/*
 * Builds the ChannelMembersAdapter for the scoped definition, taking the activity, the avatar
 * loader and the session preferences from the scope it is called with.
 */
package app.channel.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs
import app.image.AvatarImageLoader
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity

object ChannelMembersAdapterFactory : Function2<Scope, ParametersHolder, ChannelMembersAdapter> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ChannelMembersAdapter {
    // Because the definition is scoped, this runs once per activity scope, and later lookups get
    // the same adapter, which holds a reference to that activity.
    return ChannelMembersAdapter(
        channelDetailsActivity = scope.get(ChannelSingleDetailsActivity::class, null, null) as ChannelSingleDetailsActivity,
        imageLoader = scope.get(AvatarImageLoader::class, null, null) as AvatarImageLoader,
        sharedPrefsStorage = scope.get(SessionPrefs::class, null, null) as SessionPrefs
    )
  }
}
