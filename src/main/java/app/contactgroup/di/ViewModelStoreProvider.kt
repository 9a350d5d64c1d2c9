/*
 * Lazily turns the scope's CreateGroupChannelFragment into the ViewModelOwner that Koin asks for
 * when resolving view models.
 */
package app.contactgroup.di

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class ViewModelStoreProvider(private val scope: Scope) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(
            scope.get<CreateGroupChannelFragment>()
        )
}
