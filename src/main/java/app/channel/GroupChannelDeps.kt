/*
 * Wraps the scope's GroupChannelActivity in a ContextHelper. The second parameter, typed un.a_2
 * rather than ParametersHolder, is never read.
 */
package app.channel

import app.support.ContextHelper
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.core.scope.Scope

object GroupChannelDeps : Function2<Scope, un.a_2, ContextHelper> {
    override fun invoke(scope: Scope, parametersHolder: un.a_2): ContextHelper {
        return ContextHelper(scope.get(clazz = GroupChannelActivity::class, qualifier = null, parameters = null))
    }
}
