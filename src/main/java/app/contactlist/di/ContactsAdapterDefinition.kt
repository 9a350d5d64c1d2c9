package app.contactlist.di

import app.model.ContactItem

import app.image.AvatarImageLoader
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactsAdapterDefinition : Function2<Scope, ParametersHolder, BaseContactsAdapter<ContactItem, *>> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseContactsAdapter<ContactItem, *> {
        // The fragment acts as the click listener and the lifecycle owner. Scoped, so the
        // fragment scope keeps one adapter.
        return ContactsAdapter(
            contactClickedHandler = scope.get<HomeContactsFragment>(),
            lifecycleOwner = scope.get<HomeContactsFragment>(),
            imageLoader = scope.get<AvatarImageLoader>()
        )
    }

}
