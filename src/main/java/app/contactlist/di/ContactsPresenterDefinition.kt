/*
 * Builds the NewColleagueAdapter for the home screen from the scope's avatar loader, with
 * HomeContactsFragment as its contact click handler.
 */
package app.contactlist.di

import app.image.AvatarImageLoader
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object ContactsPresenterDefinition : Function2<Scope, DefinitionParameters, NewColleagueAdapter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NewColleagueAdapter {
        // The fragment is the same scoped instance the other definitions resolve.
        val fragment = scope.get<HomeContactsFragment>()
        return NewColleagueAdapter(
            imageLoader = scope.get<AvatarImageLoader>(),
            onClickContact = fragment
        )
    }

}
