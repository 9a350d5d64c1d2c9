/*
 * Supplies a horizontal LinearLayoutManager that is not reversed, bound to the Activity in the
 * scope. Each call returns a new instance.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal object LinearLayoutManagerDefinition :
    Function2<Scope, ParametersHolder, LinearLayoutManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LinearLayoutManager {
        // The Activity is found by its class and serves as the Context.
        val context: Context = scope.get(Activity::class, null, null)
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
