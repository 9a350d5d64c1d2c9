/*
 * Defines name-qualified executors and wraps them as Rx schedulers and coroutine dispatchers. Rx
 * and coroutine code that use the same name, such as Db, Api or Syncer, therefore share the same
 * threads. Lookups must give the matching named qualifier, because several definitions share each
 * type.
 */
package app.di

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module providing the name-qualified executors, Rx schedulers and coroutine contexts.
 */
val threadingModule = module {
    // region Executors
    single<Executor>(named("SyncerExecutor")) { Executors.newSingleThreadExecutor() }
    // DbTransactionsExecutor and DbQueriesExecutor get no scheduler or dispatcher in this module,
    // so they are only reachable as Executors.
    single<Executor>(named("DbTransactionsExecutor")) { Executors.newSingleThreadExecutor() }
    single<Executor>(named("DbQueriesExecutor")) { Executors.newCachedThreadPool() }
    // The single thread here makes every DbScheduler and DbDispatcher task run one after another,
    // never concurrently.
    single<Executor>(named("DbExecutor")) { Executors.newSingleThreadExecutor() }
    // A cached pool creates threads on demand and reuses idle ones, so API work can run in
    // parallel with no fixed limit.
    single<Executor>(named("ApiExecutor")) { Executors.newCachedThreadPool() }
    // endregion

    // region Rx schedulers
    single<Scheduler>(named("MainScheduler")) { AndroidSchedulers.mainThread() }
    // Schedulers.from wraps the already registered executor instead of creating a new one, so the
    // Rx and coroutine paths for a name share threads.
    single<Scheduler>(named("DbScheduler")) { Schedulers.from(get<Executor>(named("DbExecutor"))) }
    single<Scheduler>(named("ApiScheduler")) { Schedulers.from(get<Executor>(named("ApiExecutor"))) }
    single<Scheduler>(named("SyncerScheduler")) { Schedulers.from(get<Executor>(named("SyncerExecutor"))) }
    // endregion

    // region Coroutine dispatchers
    single<CoroutineContext>(named("DbDispatcher")) {
        get<Executor>(named("DbExecutor")).asCoroutineDispatcher()
    }
    single<CoroutineContext>(named("ApiDispatcher")) {
        get<Executor>(named("ApiExecutor")).asCoroutineDispatcher()
    }
    single<CoroutineContext>(named("SyncerDispatcher")) {
        get<Executor>(named("SyncerExecutor")).asCoroutineDispatcher()
    }
    // Dispatchers.Main needs a main-thread dispatcher such as kotlinx-coroutines-android on the
    // classpath, or it throws on first use.
    single<CoroutineContext>(named("MainDispatcher")) { Dispatchers.Main }
    // endregion
}
