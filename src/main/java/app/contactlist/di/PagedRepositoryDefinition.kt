/*
 * Turns the notification DAO's paged query into a LiveData of paged new-colleague items. Rows are
 * mapped one by one to NewColleagueItem and fetched on the "DbExecutor" executor.
 */
package app.contactlist.di

import app.model.toNewColleague

import androidx.lifecycle.LiveData
import app.livedata.PageMapper
import app.model.NewColleagueItem
import app.paging.NotificationsPage
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.persistence.dao.NotificationDao
import java.util.concurrent.Executor
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object PagedRepositoryDefinition : Function2<Scope, DefinitionParameters, LiveData<NotificationsPage<NewColleagueItem>>> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LiveData<NotificationsPage<NewColleagueItem>> {
        // The query's time argument is taken once, when the definition runs; later resolutions get
        // a fresh value.
        return scope.get<NotificationDao>()
            .pageNotifications(System.currentTimeMillis())
            .map { NewColleagueItem(it.toNewColleague()) }
            .let {
                // DbExecutor is the fetch executor; pages reach observers on the main thread.
                val dbExecutor = scope.get<Executor>(named("DbExecutor"))
                // Pages hold 20 items, and the next page loads when the reader comes within 20
                // items of the loaded edge. The first load asks for 60 items, which is three
                // pages. Placeholders keep the full count, with nulls at unloaded positions.
                // Because the maximum size is Int.MAX_VALUE, loaded pages are never dropped.
                LivePagedListBuilder(
                    it,
                    PagedList.Config.Builder()
                        .setPageSize(20)
                        .setPrefetchDistance(20)
                        .setEnablePlaceholders(true)
                        .setInitialLoadSizeHint(60)
                        .setMaxSize(Int.MAX_VALUE)
                        .build()
                ).setFetchExecutor(dbExecutor).build()
            }
    }

}
