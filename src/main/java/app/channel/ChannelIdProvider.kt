/*
 * Supplies the channel id for a single-channel screen from the activity's "channelId" intent
 * extra. When that extra is absent, it falls back to the id of Channel2.CREATOR.default.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import app.model.Channel2
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.core.scope.Scope

object ChannelIdProvider : Function2<Scope, ParametersHolder, String> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): String = scope.get<SingleChannelActivity>(clazz = SingleChannelActivity::class, qualifier = null, parameters = null).intent
        .getStringExtra("channelId")
        ?: Channel2.CREATOR.default.id
}
