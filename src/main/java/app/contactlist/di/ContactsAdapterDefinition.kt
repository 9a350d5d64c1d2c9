package app.contactlist.di

import app.image.AvatarImageLoader
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactsAdapterDefinition : Function2<Scope, ParametersHolder, BaseContactsAdapter> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseContactsAdapter {
        // The fragment acts as the click listener and supplies the activity. Scoped, so the
        // fragment scope keeps one adapter.
        return ContactsAdapter(
            clickListener = scope.get<HomeContactsFragment>(),
            activity = scope.get<HomeContactsFragment>().requireActivity(),
            imageLoader = scope.get<AvatarImageLoader>()
        )
    }

}
