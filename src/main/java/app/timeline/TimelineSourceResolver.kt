/*
 * Returns "sender" when the TimelineFragment's arguments hold a non-null senderId, otherwise
 * "personal", which includes the case of null arguments.
 */
package app.timeline

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TimelineSourceResolver = tFactory@ { scope: Scope, params: ParametersHolder ->
    val bundle = scope.get<TimelineFragment>().arguments
    if (bundle?.getString("senderId") != null) "sender" else "personal"
}
