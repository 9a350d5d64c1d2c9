/*
 * Builds a SettingsUpdater from both API interfaces, the session preferences, analytics tracking,
 * an API coroutine context, error handling and a JSON adapter.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.squareup.moshi.JsonAdapter
import app.channel.store.SessionPrefs
import app.push.AnalyticsTracker
import app.sync.SettingsUpdater
import app.error.ErrorHandler
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SyncRepositoryProvider : Function2<Scope, ParametersHolder, SettingsUpdater> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): SettingsUpdater {
        // The two qualified lookups matter. The CoroutineContext must be the one named
        // "ApiDispatcher", and the raw JsonAdapter is chosen only by the name
        // "JsonAdapterSectionResponseList", since the class alone cannot tell one adapter from
        // another.
        return SettingsUpdater(`$this$single`.get(CoyoApiInterface::class, null, null), `$this$single`.get(OnboardApiInterface::class, null, null), `$this$single`.get(SessionPrefs::class, null, null), `$this$single`.get(AnalyticsTracker::class, null, null), `$this$single`.get(CoroutineContext::class, named("ApiDispatcher"), null), `$this$single`.get(ErrorHandler::class, null, null), `$this$single`.get(JsonAdapter::class, named("JsonAdapterSectionResponseList"), null))
    }
}
