/*
 * A Koin definition that creates a SmootherScrollingLinearLayoutManager for the Context resolved
 * under the Activity type. The layout is reversed and stacked from the end, and the passed
 * parameters are ignored.
 */
package app.channel

import android.app.Activity
import android.content.Context
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SmootherLayoutManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        val context = scope.get<Context>(Activity::class, null, null)
        return SmootherScrollingLinearLayoutManager(
            context,
            reverseLayout = true,
            stackFromEnd = true
        )
    }

}
