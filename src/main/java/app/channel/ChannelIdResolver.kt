/*
 * Koin definition function that supplies a channel id read from the scoped GroupChannelActivity's
 * launching intent.
 */
package app.channel

import app.model.Channel2
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelIdResolver : (Scope, ParametersHolder) -> String {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): String {
        val activity = scope.get<GroupChannelActivity>()
        // A missing "channelId" extra falls back to the id of Channel2.CREATOR.default.
        return activity.intent.getStringExtra("channelId") ?: Channel2.CREATOR.default.id
    }

}
