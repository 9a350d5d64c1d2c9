/*
 * Builds the MainRouter for one MainActivity, passed in as the first parameter, from the
 * activity's navigator and services resolved from the Koin scope. The push payload is optional:
 * when it cannot be resolved it comes back as null, and the router receives that null.
 */
package app.di2

import app.download3.createParameters
import app.error.ErrorHandler
import app.persistence.dao.TaskDao
import app.repository3.ChannelRepository
import app.settings.AppLockTimeOutDelegate
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs

internal object MainRouterFactory : (Scope, ParametersHolder) -> MainRouter {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MainRouter {
        // The caller must pass the MainActivity first; if that parameter is missing or of another
        // type, component1 fails.
        val activity = parameters.component1<MainActivity>()
        val navigator = activity.navigator
        val channelRepository = scope.get<ChannelRepository>()
        val sessionPrefs = scope.get<SessionPrefs>()
        // The payload definition gets parameters built from this activity, so it can read the
        // launch intent.
        val payload = scope.getOrNull<FirebasePayload> { createParameters(activity) }
        val errorHandler = scope.get<ErrorHandler>()
        val taskDao = scope.get<TaskDao>()
        val appLockTimeOutDelegate = scope.get<AppLockTimeOutDelegate>()
        return MainRouter(activity, navigator, channelRepository, sessionPrefs, payload, errorHandler, taskDao, appLockTimeOutDelegate)
    }
}
