/*
 * Builds a SettingsViewModel by resolving each dependency from the given scope. The main-thread
 * Scheduler and the coroutine context are picked by their named qualifiers.
 */
package app.settings

import app.channel.store.SessionPrefs
import app.common.LogoutManager
import app.persistence.dao.ContactDao
import app.repository2.StringProvider
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object SettingsViewModelFactory : Function2<Scope, DefinitionParameters, SettingsViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsViewModel {
        // Scope.get throws when no definition matches, so any missing binding makes this
        // construction fail.
        val contactDao = scope.get<ContactDao>()
        val sharedPrefs = scope.get<SessionPrefs>()
        // Resolves the Scheduler registered as MainScheduler; a get without qualifier looks up
        // another definition.
        val mainThreadScheduler = scope.get<Scheduler>(named("MainScheduler"))
        val coyoLogoutManager = scope.get<LogoutManager>()
        // The same ApiDispatcher context the language view model gets; it becomes this view
        // model's coroutineCtx.
        val ioCoroutineContext = scope.get<CoroutineContext>(named("ApiDispatcher"))
        val translationRepository = scope.get<StringProvider>()
        // The logout manager goes in as logoutUseCase.
        return SettingsViewModel(
            contactDao = contactDao,
            sharedPrefsStorage = sharedPrefs,
            mainThreadScheduler = mainThreadScheduler,
            logoutUseCase = coyoLogoutManager,
            coroutineCtx = ioCoroutineContext,
            translationsRepository = translationRepository
        )
    }
}
