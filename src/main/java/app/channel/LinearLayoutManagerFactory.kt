/*
 * Creates the LinearLayoutManager from the SingleChannelActivity taken from the Koin scope, which
 * serves as the Context; the parameters are ignored.
 */
package app.channel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LinearLayoutManagerFactory : (Scope, ParametersHolder) -> LinearLayoutManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LinearLayoutManager {
        // The list scrolls horizontally, and false keeps it in normal order rather than reversed.
        return LinearLayoutManager(scope.get<Context>(SingleChannelActivity::class, null, null), RecyclerView.HORIZONTAL, false)
    }
}
