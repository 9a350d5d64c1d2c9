package app.contactselect

class ViewModelStoreProvider(private val scope: xn.b_2) : () -> kn.a_2 {
    override fun invoke(): kn.a_2 {
        // The view model lives in the fragment's store, so it survives configuration changes.
        val store = scope.c<ContactSelectionFragment>(ContactSelectionFragment::class, null, null).viewModelStore
        val provider = kn.a_2(store, null)
        return provider
    }
}
