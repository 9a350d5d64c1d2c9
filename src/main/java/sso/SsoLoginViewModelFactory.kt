package sso

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import app.error.ErrorHandler
import app.repository2.StringProvider
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsUpdater
import app.channel.store.SessionPrefs

/**
 * Every argument comes from the scope by its class. Arguments follow constructor order, which
 * differs from lookup order: coyoApi goes third, before errorHandler.
 */
internal val SsoLoginViewModelFactory: Function2<Scope, ParametersHolder, ReceiveSsoCallbackViewModel> =
    { scope, parameters ->
        val sessionPrefs: SessionPrefs = scope.get()
        val onboardApi: OnboardApiInterface = scope.get(OnboardApiInterface::class, null, null)
        val errorHandler: ErrorHandler = scope.get(ErrorHandler::class, null, null)
        val permissionManager: PermissionManager = scope.get(PermissionManager::class, null, null)
        val coyoApi: CoyoApiInterface = scope.get(CoyoApiInterface::class, null, null)
        val settingsUpdater: SettingsUpdater = scope.get(SettingsUpdater::class, null, null)
        val modelSyncer: ModelSyncer = scope.get(ModelSyncer::class, null, null)
        val stringProvider: StringProvider = scope.get(StringProvider::class, null, null)
        ReceiveSsoCallbackViewModel(
            sessionPrefs,
            onboardApi,
            coyoApi,
            errorHandler,
            permissionManager,
            settingsUpdater,
            modelSyncer,
            stringProvider
        )
    }
