/*
 * Supplies a paged data source factory of timeline items for the sender whose id is bound in the
 * scope under the name senderId.
 */
package app.timeline

import org.koin.core.parameter.ParametersHolder
import androidx.paging.DataSource
import app.livedata.WikiMapper
import app.persistence.dao.TimelineItemDao
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Query for obtaining timeline items for certain senderId.
 *
 */
object TimelineItemsQuery : Function2<Scope, ParametersHolder, DataSource.Factory<*, *>> {

    override fun invoke(scope: Scope,
                        params: ParametersHolder): DataSource.Factory<*, *> {
        // The factory maps each DAO row through the TIMELINE_ITEM mapper as pages load.
        return scope.get<TimelineItemDao>().pageTimeline(scope.get(named("senderId"))).map { WikiMapper.TIMELINE_ITEM.apply(it) }
    }
}
