/*
 * Supplies the ViewModelOwner for the scope's view model, using the scope's fragment as the store.
 */
package app.contactselect

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class ViewModelStoreProvider(private val scope: Scope) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // Each call fetches the fragment from the scope anew.
        val store = scope.get<ContactSelectionFragment>(ContactSelectionFragment::class, null, null)
        val provider = ViewModelOwner(store, null)
        return provider
    }
}
