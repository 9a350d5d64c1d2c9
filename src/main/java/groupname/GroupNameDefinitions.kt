package groupname

import androidx.recyclerview.widget.LinearLayoutManager
import app.contactselect.ContactPagedListProvider
import app.error.ErrorHandler
import app.model.Contact
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/*
 * The group name screen's definitions. The chosen contacts and the name typed so far come with
 * the screen's intent ("contacts", "groupName"), as the contact picker sends them.
 */

object ContactsGroupNameStoreDefinition : (Scope, ParametersHolder) -> ContactsGroupNameStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactsGroupNameStore =
        ContactsGroupNameStore(
            scope.get<List<Contact>>(),
            GroupChannelRepository(scope.get(), scope.get()),
            scope.get<ErrorHandler>()
        )
}

object ContactsLayoutDefinition : (Scope, ParametersHolder) -> ContactPagedListProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactPagedListProvider =
        ContactPagedListProvider(
            scope.get(),
            scope.get<Scheduler>(named("MainScheduler")),
            scope.get<Scheduler>(named("DbScheduler"))
        )
}

/** The chosen contacts run in one horizontal row. */
object SelectedContactsLayoutDefinition : (Scope, ParametersHolder) -> LinearLayoutManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LinearLayoutManager =
        SmootherScrollingLinearLayoutManager(scope.get<GroupNameActivity>(), LinearLayoutManager.HORIZONTAL, false)
}

/** A missing "contacts" extra gives no contacts. */
object ContactsListDefinition : (Scope, ParametersHolder) -> List<Contact> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): List<Contact> =
        scope.get<GroupNameActivity>().intent.getParcelableArrayListExtra<Contact>("contacts") ?: emptyList()
}

/** A missing "groupName" extra gives an empty name. */
object GroupNameDefinition : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String =
        scope.get<GroupNameActivity>().intent.getStringExtra("groupName") ?: ""
}
