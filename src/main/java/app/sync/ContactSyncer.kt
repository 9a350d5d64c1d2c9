/*
 * Syncs contacts page by page from the contacts API, in the forward direction only. Each page asks
 * for 200 contacts, includes deleted ones and is stored through the contact repository. The first
 * element of the repository's result becomes the page's contact list.
 */
package app.sync

import app.sync.SyncMarkerDaoFactory
import app.model.Contact
import app.repository.ContactRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response

class ContactSyncer(
        private val syncMarkerDaoFactory: SyncMarkerDaoFactory,
        private val coyoApiInterface: CoyoApiInterface,
        private val dispatcher: CoroutineContext,
        private val contactRepository: ContactRepository
) : BaseSyncer<ContactResponse, List<Contact>>(dispatcher) {
    override fun hasBackward() = false
    override fun hasForward() = true

    override fun fetchForward(): Deferred<Response<ContentResponse<ContactResponse>>> {
        // Forward sync resumes from the marker's maxUpdatedId, sorted ascending by updatedId. With
        // no marker, fromId is passed as null.
        val dateSortFrom = syncMarkerDaoFactory.create().invoke()?.maxUpdatedId
        return async {
            coyoApiInterface.getContacts(null, size = 200, sort = "updatedId,ASC", deleted = true, fromId = dateSortFrom, toId = null)
        }
    }



    /**
     * hasBackward is false, so no request is made. This returns an already completed success that
     * is marked last and holds one default-constructed ContactResponse.
     */
    override fun fetchBackward(): Deferred<Response<ContentResponse<ContactResponse>>> {
        return CompletableDeferred<Response<ContentResponse<ContactResponse>>>().apply {
            complete(Response.success(ContentResponse(last = true, content = listOf(ContactResponse()))))
        }
    }

    /**
     * Generic paging: the sort string comes from the direction, and the id bounds are passed
     * through unchanged.
     */
    override fun fetchPage(direction: SortDirection, fromId: Long?, toId: Long?): Deferred<Response<ContentResponse<ContactResponse>>> {
        return async { coyoApiInterface.getContacts(null, size = 200, sort = direction.sortValue, deleted = true, fromId = fromId, toId = toId) }
    }

    /**
     * A missing body or content yields an empty list. isInitialSync is true when there is no
     * marker or its minUpdatedId is Long.MIN_VALUE, and in that case the repository is asked to
     * reset the marker.
     */
    override fun transform(response: Response<ContentResponse<ContactResponse>>): List<Contact> = response.body()?.content?.let {
        contactRepository.syncContacts(
                contactsResponse = it,
                skipStore = false,
                resetMarker = isInitialSync
        ).first
    } ?: emptyList()

    // Evaluated once when the syncer is created
    val isInitialSync: Boolean =
            syncMarkerDaoFactory.create().invoke()?.minUpdatedId?.let { it == Long.MIN_VALUE } ?: true

}
