package app.channel.ui

import app.model.Channel2
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity

/**
 * Supplies the String registered under ChannelId, which ChannelDetailsViewModelFactory requests.
 */
object ChannelIdProvider : Function2<xn.b_2, un.a_2, String> {
  override fun invoke(
    scope: xn.b_2,
    parameters: un.a_2
  ): String {
    // Falls back to the id of an empty channel when the intent carries none.
    return (scope.c(ChannelSingleDetailsActivity::class, null, null) as ChannelSingleDetailsActivity)
        .intent.getStringExtra("channelId")
        ?: Channel2.CREATOR.empty().channelId
  }
}
