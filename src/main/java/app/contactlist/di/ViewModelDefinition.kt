/*
 * Builds a ContactSearchViewModel with its dependencies resolved from the given scope. The caller
 * passes one Boolean parameter that decides whether the user's own entry is included.
 */
package app.contactlist.di

import androidx.lifecycle.MediatorLiveData
import app.channel.store.SessionPrefs
import io.reactivex.Scheduler
import app.contacts.sections.ContactSearchViewModel
import app.error.ErrorHandler
import app.model.NewColleagueItem
import app.paging.NotificationsPage
import app.persistence.dao.ContactDao
import app.persistence.dao.NotificationDao
import app.repository2.StringProvider
import app.repository3.MyContactSource
import java.util.concurrent.Executor
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object ViewModelDefinition : Function2<Scope, DefinitionParameters, ContactSearchViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ContactSearchViewModel {
        // The caller must pass exactly this Boolean as the first parameter.
        val (includesMe: Boolean) = params
        // Must match the names under which the scheduler and executor are registered.
        val mainScheduler = scope.get<Scheduler>(named("MainScheduler"))
        val contactSource = scope.get<MyContactSource>()
        val errorHandler = scope.get<ErrorHandler>()
        val contactDao = scope.get<ContactDao>()
        // A new, empty MediatorLiveData. This definition adds no source to it, so unlike
        // LiveViewModelDefinition, no paged query feeds it from here.
        val contacts = MediatorLiveData<NotificationsPage<NewColleagueItem>>()
        val dbExecutor = scope.get<Executor>(named("DbExecutor"))
        val sessionPrefs = scope.get<SessionPrefs>()
        val notificationDao = scope.get<NotificationDao>()
        val stringProvider = scope.get<StringProvider>()
        // Arguments are positional, so this order must follow the constructor's parameter order.
        // Swapping values of the same type would compile without error.
        return ContactSearchViewModel(mainScheduler, contactSource, errorHandler, contactDao, contacts, notificationDao, dbExecutor, sessionPrefs, includesMe, stringProvider)
    }

}
