package app.contactselect

import org.koin.core.scope.Scope

class ViewModelStoreProvider(private val scope: Scope) : () -> kn.a_2 {
    override fun invoke(): kn.a_2 {
        // The view model lives in the fragment's store, so it survives configuration changes.
        val store = scope.get<ContactSelectionFragment>(ContactSelectionFragment::class, null, null).viewModelStore
        val provider = kn.a_2(store, null)
        return provider
    }
}
