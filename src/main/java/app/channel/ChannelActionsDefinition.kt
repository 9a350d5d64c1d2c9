/*
 * Returns a new ChannelActions on each call, built from the Context that scope.c returns when
 * given the SingleChannelActivity class.
 */
package app.channel

import android.content.Context
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import sf.ChannelActions

internal object ChannelActionsDefinition : Function2<xn.b_2, un.a_2, ChannelActions> {
    override fun invoke(scope: xn.b_2, parameters: un.a_2): ChannelActions {

        return ChannelActions(
            scope.c<Context>(SingleChannelActivity::class, null, null)
        )
    }

}
