package app.contactlist.di

import androidx.lifecycle.LiveData
import app.livedata.PageMapper
import app.model.NewColleagueItem
import app.paging.NotificationsPage
import app.paging.PagedListBuilder
import app.persistence.dao.NotificationDao
import app.threading.ExecutorHolder
import java.util.concurrent.Executor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PagedRepositoryDefinition : Function2<Scope, ParametersHolder, LiveData<NotificationsPage<NewColleagueItem>>> {
    override fun invoke(scope: Scope, params: ParametersHolder): LiveData<NotificationsPage<NewColleagueItem>> {
        // The current time is read once, so the query window stays fixed for this LiveData.
        return scope.get<NotificationDao>()
            .pageNotifications(now = System.currentTimeMillis())
            .map(PageMapper.DEFAULT)
            .let {
                // DbExecutor serves as both the coroutine context and the fetch executor. Results
                // are notified on the background executor, not the main thread.
                val dbExecutor = scope.get<Executor>(named("DbExecutor"))
                // Pages of 20 with an initial load of 60 (three pages). With maxSize at
                // Int.MAX_VALUE, loaded pages are never dropped.
                PagedListBuilder(
                    coroutineContext = dbExecutor,
                    initialKey = null,
                    dataSourceFactory = it,
                    config = NotificationsPage.PagingConfig(
                        pageSize = 20,
                        prefetchDistance = 20,
                        enablePlaceholders = true,
                        initialLoadSizeHint = 60,
                        maxSize = Int.MAX_VALUE
                    ),
                    notifyExecutor = ExecutorHolder.background,
                    fetchExecutor = dbExecutor,
                    boundaryCallback = null
                ).liveData
            }
    }

}
