/*
 * Supplies a new ActiveChannelHolder with no dependencies.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.common2.ActiveChannelHolder
import org.koin.core.scope.Scope

object DefaultRaProvider : Function2<Scope, ParametersHolder, ActiveChannelHolder> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): ActiveChannelHolder {
        // The scope and parameter holder are both ignored.
        return ActiveChannelHolder()
    }
}
