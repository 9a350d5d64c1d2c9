/*
 * Turns the RxJava Scheduler bound to the SyncerScheduler qualifier into a coroutine dispatcher,
 * so coroutines dispatched on it run on that scheduler's threads.
 */
package app.di

import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SyncerSchedulerDefinition : (Scope, ParametersHolder) -> CoroutineDispatcher {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoroutineDispatcher {
        return scope.get<Scheduler>(named("SyncerScheduler")).asCoroutineDispatcher()
    }
}
