package app.channel.ui

import app.channel.store.SessionPrefs
import app.image.AvatarImageLoader
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity

/**
 * The activity itself is resolved from the scope, so this works only inside that activity's scope.
 */
object ChannelMembersAdapterFactory : Function2<xn.b_2, un.a_2, ChannelMembersAdapter> {
  override fun invoke(
    scope: xn.b_2,
    parameters: un.a_2
  ): ChannelMembersAdapter {
    return ChannelMembersAdapter(
        activity = scope.c(ChannelSingleDetailsActivity::class, null, null) as ChannelSingleDetailsActivity,
        avatarImageLoader = scope.c(AvatarImageLoader::class, null, null) as AvatarImageLoader,
        sessionPrefs = scope.c(SessionPrefs::class, null, null) as SessionPrefs
    )
  }
}
