package app.evtaria

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless, and ignores its parameters; registered as a scoped definition in
 * EvtaRiaModule.
 */
object StringScopeFactory : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, params: ParametersHolder): String {
        return ""
    }
}
