package app.contactgroup.di

import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectedAdapterFactory : Function2<Scope, ParametersHolder, SelectedContactsAdapter> {


    override fun invoke(scope: Scope, params: ParametersHolder): SelectedContactsAdapter  {
        val fragment: CreateGroupChannelFragment = scope.get()
        // viewLifecycleOwner throws unless the fragment's view exists, so resolve this only
        // between onCreateView and onDestroyView.
        return SelectedContactsAdapter(fragment.viewLifecycleOwner, fragment,
            scope.get())
    }
}
