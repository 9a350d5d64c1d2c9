package groupname

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import app.contactselect.ContactPagedListProvider

/**
 * Six definitions are registered under the GroupNameActivity qualifier: the store with kind
 * Factory, the rest with kind Single. LinearLayoutManager and String are keyed by the names
 * "SelectedContactsLayoutManager" and "GroupName", so any lookup must pass exactly these strings.
 * The List entry has no qualifier and uses the raw List class, so element types are not
 * distinguished. The scope qualifier is added to this.e only after every definition is registered.
 */
internal val GroupNameModuleDefinition: tn.a_2.() -> Unit = {
    // All definitions below live in the scope of GroupNameActivity
    val scopeQualifier = vn.c_2(GroupNameActivity::class)
    val scope = rm.l_2(scopeQualifier, this.f)

    val storeDefinition = qn.a_2(
        scope.a,
        ContactsGroupNameStore::class,
        null,
        ContactsGroupNameStoreDefinition,
        qn.c_2.Factory,
        emptyList(),
        qn.d_2(false, false, false, 4),
        null,
        128
    )
    vd.g_2.a(scope.b, storeDefinition)
    // Registered as a view model
    rc.a_2.g(storeDefinition)

    val contactsLayoutDefinition = qn.a_2(
        scope.a,
        ContactPagedListProvider::class,
        null,
        ContactsLayoutDefinition,
        qn.c_2.Single,
        emptyList(),
        qn.d_2(false, false, false, 4),
        null,
        128
    )
    vd.g_2.a(scope.b, contactsLayoutDefinition)

    val layoutManagerQualifier = wc.a_2.e("SelectedContactsLayoutManager")
    val layoutManagerDefinition = qn.a_2(
        scope.a,
        LinearLayoutManager::class,
        layoutManagerQualifier,
        SelectedContactsLayoutDefinition,
        qn.c_2.Single,
        emptyList(),
        qn.d_2(false, false, false, 4),
        null,
        128
    )
    vd.g_2.a(scope.b, layoutManagerDefinition)

    val contactsListDefinition = qn.a_2(
        scope.a,
        List::class,
        null,
        ContactsListDefinition,
        qn.c_2.Single,
        emptyList(),
        qn.d_2(false, false, false, 4),
        null,
        128
    )
    vd.g_2.a(scope.b, contactsListDefinition)

    val groupNameQualifier = wc.a_2.e("GroupName")
    val groupNameDefinition = qn.a_2(
        scope.a,
        String::class,
        groupNameQualifier,
        GroupNameDefinition,
        qn.c_2.Single,
        emptyList(),
        qn.d_2(false, false, false, 4),
        null,
        128
    )
    vd.g_2.a(scope.b, groupNameDefinition)

    val adapterDefinition = qn.a_2(
        scope.a,
        SelectedContactsAdapter::class,
        null,
        SelectedContactsAdapterFactory,
        qn.c_2.Single,
        emptyList(),
        qn.d_2(false, false, false, 4),
        null,
        128
    )
    vd.g_2.a(scope.b, adapterDefinition)

    this.e.add(scopeQualifier)
}
