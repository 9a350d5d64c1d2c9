package app.timeline

import org.koin.core.parameter.ParametersHolder
import app.livedata.WikiMapper
import app.persistence.dao.TimelineItemDao
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Query for obtaining timeline items for certain senderId.
 *
 */
object TimelineItemsQuery : Function2<Scope, ParametersHolder, r3.f_2.a_2<*, *>> {

    override fun invoke(scope: Scope,
                        params: ParametersHolder): r3.f_2.a_2<*, *> {
        // Uses the sender id bound under the "senderId" qualifier in this same scope.
        return scope.get<TimelineItemDao>().pageTimeline(scope.get(named("senderId"))).b(WikiMapper)
    }
}
