/*
 * Koin definition that creates a MainRouter. It takes the hosting activity, the feature module and
 * an optional notification payload from the PasswordFragment in the scope. The repositories and
 * helpers come from the same scope, and the passed parameters are ignored.
 */
package app.settings.security

import app.error.ErrorHandler
import app.persistence.dao.TaskDao
import app.repository3.ChannelRepository
import app.settings.AppLockTimeOutDelegate
import base.BaseActivity
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs

class MainRouterDefinition : (Scope, ParametersHolder) -> MainRouter {
    /**
     * The activity cast throws if the fragment has no activity or it isn't a BaseActivity. The
     * payload is null when the arguments or the key are missing.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = MainRouter(
        scope.get<PasswordFragment>().activity as BaseActivity,
        scope.get<PasswordFragment>().featureModule,
        scope.get<ChannelRepository>(),
        scope.get<SessionPrefs>(),
        scope.get<PasswordFragment>().arguments?.getSerializable("key_notification_payload") as FirebasePayload?,
        scope.get<ErrorHandler>(),
        scope.get<TaskDao>(),
        scope.get<AppLockTimeOutDelegate>()
    )
}
