/*
 * Builds the LikeTarget from the scope's strings qualified "targetId" and "targetType", passed
 * positionally as id then type.
 */
package app.likes

import app.model.LikeTarget
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TargetParamsDefinition :
    Function2<Scope, ParametersHolder, LikeTarget> {
    override fun invoke(scope: Scope, params: ParametersHolder): LikeTarget {
        val idHandler = scope.get<String>(named("targetId"))
        val typeHandler = scope.get<String>(named("targetType"))
        return LikeTarget(idHandler, typeHandler)
    }
}
