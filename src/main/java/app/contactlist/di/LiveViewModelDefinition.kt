package app.contactlist.di

import androidx.lifecycle.LiveData
import app.contacts.sections.ContactSearchViewModel
import app.model.NewColleagueItem
import app.paging.NotificationsPage
import java.util.concurrent.Executor
import app.di.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LiveViewModelDefinition : Function2<Scope, DefinitionParameters, ContactSearchViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ContactSearchViewModel {
        // Every dependency comes from the scope. Arguments are named, so their order does not
        // matter. newColleagues is resolved through the PagedRepositoryDefinition factory, so each
        // view model gets its own paged query. includeSelf is fixed to true here, whereas
        // ViewModelDefinition takes that flag from its caller.
        return ContactSearchViewModel(
            mainScheduler = scope.get(named("MainScheduler")),
            contactsInteractor = scope.get(),
            viewModelErrorHandler = scope.get(),
            contactDao = scope.get(),
            dbExecutor = scope.get<Executor>(named("DbExecutor")),
            newColleagues = scope.get<LiveData<NotificationsPage<NewColleagueItem>>>(),
            sharedPrefsStorage = scope.get(),
            newColleagueDao = scope.get(),
            includeSelf = true,
            translationsRepository = scope.get()
        )
    }

}
