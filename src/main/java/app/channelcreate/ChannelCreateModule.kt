/*
 * Koin bindings tied to the CreateChannelContactsFragment scope. They cover the channel creation
 * view model, plus a contacts adapter and a loading dialog that are created once per fragment
 * scope instance.
 */
package app.channelcreate

import app.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val channelCreateModule = module {

    scope<CreateChannelContactsFragment> {
        viewModel {
            ChannelCreateViewModel(
                get(named("MainScheduler")),
                get(),
                get(),
                get()
            )
        }
    }

    scope<CreateChannelContactsFragment> {
        // A consumer must use the same named qualifier to resolve this adapter, and its factory
        // receives the scope and the parameters passed at resolution.
        scoped<BaseContactsAdapter<ContactItem, *>>(named("CreateChannelContactsAdapter")) { ContactsAdapterFactory(this, it) }
        scoped { LoadingDialogFactory(this, it) }
    }
}
