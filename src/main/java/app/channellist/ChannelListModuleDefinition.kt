/*
 * Assembles the chat list's view model for Koin by resolving each constructor argument from the
 * given scope; the parameters holder is never read. Four lookups go by qualifier: "MainScheduler",
 * "DbScheduler", "DbExecutor" and "DbDispatcher". The module serving this scope must declare each
 * of those names.
 */
package app.channellist

import app.error.ErrorHandler
import app.features.FeatureFlags
import app.persistence.dao.ChannelDao
import app.persistence.dao.ContactDao
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import io.reactivex.Scheduler
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds the chat list's view model: list queries run on the database executor, results come
 * back on the main thread, and pin coroutines run on the database dispatcher.
 */
internal object ChannelListModuleDefinition : Function2<Scope, ParametersHolder, ChannelListViewModel> {
    /**
     * Each get throws if the scope has no matching definition, so a missing binding fails when the
     * view model is created. The two Scheduler lookups differ only by name, so swapping them swaps
     * the scheduler each parameter receives.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ChannelListViewModel = ChannelListViewModel(
        mainScheduler = scope.get<Scheduler>(named("MainScheduler")),
        channelsRepository = scope.get<ChannelRepository>(),
        contactDao = scope.get<ContactDao>(),
        sharedPrefsStorage = scope.get<SessionPrefs>(),
        viewModelErrorHandler = scope.get<ErrorHandler>(),
        channelDao = scope.get<ChannelDao>(),
        coyoDatabase = scope.get<CoyoDatabase>(),
        featureManager = scope.get<FeatureFlags>(),
        dbScheduler = scope.get<Scheduler>(named("DbScheduler")),
        dbExecutor = scope.get<Executor>(named("DbExecutor")),
        coroutineCtx = scope.get<CoroutineContext>(named("DbDispatcher")),
        translationsRepository = scope.get<StringProvider>(),
        syncRepository = scope.get<app.repository.ChannelSyncRepository>()
    )
}
