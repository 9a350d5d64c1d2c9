package app.contactlist.di

import app.image.AvatarImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactsPresenterDefinition : Function2<Scope, ParametersHolder, NewColleagueAdapter> {
    override fun invoke(scope: Scope, params: ParametersHolder): NewColleagueAdapter {
        // The fragment serves as the click listener, so it must implement the listener type.
        val fragment = scope.get<HomeContactsFragment>()
        return NewColleagueAdapter(
            imageLoader = scope.get<AvatarImageLoader>(),
            onClickContact = fragment
        )
    }

}
