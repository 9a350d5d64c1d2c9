package app.channel.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.model.Channel2
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity

/**
 * Supplies the String registered under ChannelId, which ChannelDetailsViewModelFactory requests.
 */
object ChannelIdProvider : Function2<Scope, ParametersHolder, String> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): String {
    // Falls back to the id of an empty channel when the intent carries none.
    return (scope.get(ChannelSingleDetailsActivity::class, null, null) as ChannelSingleDetailsActivity)
        .intent.getStringExtra("channelId")
        ?: Channel2.CREATOR.default.id
  }
}
