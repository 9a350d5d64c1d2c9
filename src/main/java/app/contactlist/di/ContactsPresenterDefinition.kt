package app.contactlist.di

import app.image.AvatarImageLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactsPresenterDefinition : Function2<Scope, DefinitionParameters, NewColleagueAdapter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NewColleagueAdapter {
        // The fragment serves as the click listener, so it must implement the listener type.
        val fragment = scope.get<HomeContactsListFragment>()
        return NewColleagueAdapter(
            imageLoader = scope.get<AvatarImageLoader>(),
            clickListener = fragment
        )
    }

}
