package app.repository3

import app.callbacks2.CallbackDispatcher
import app.channel.store.SessionPrefs
import app.features.FeatureFlags
import app.model.Contact
import app.persistence.dao.SyncMarkerDao
import app.repository.ContactRepository
import app.sync.AttachmentUploadManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import io.reactivex.Single
import app.onboarding.ResponseMapper.emptyMapper
import com.quaranix.messenger.android.io.model.receive.ContactResponse

class MyContactSource(
    private val coyoApiInterface: CoyoApiInterface,
        val storage: SessionPrefs,
        val featureManager: FeatureFlags,
        private val fileTransferManager: AttachmentUploadManager,
        private val syncMarkerDao: SyncMarkerDao,
        val contactRepository: ContactRepository
) {

    /** The REST client, for the profile calls made through this source. */
    val api: CoyoApiInterface get() = coyoApiInterface

    /** Drops the previous user's message sync markers when another user logs in. */
    val dataCleaner = DataCleaner()

    inner class DataCleaner {
        fun clear() = syncMarkerDao.clearSessions()
    }

    /** The scheduler of the background work, cancelled when another user logs in. */
    val workScheduler get() = fileTransferManager.workManager

    /** The signed-in user's own contact, fetched on subscription. */
    val myContact: Single<Contact> get() = loadMyContact()

    fun loadMyContact(): Single<Contact> {
        // Each response passes through emptyMapper, and CallbackDispatcher runs on success before
        // the value is converted to a Contact.
        return coyoApiInterface.myContact().flatMap { emptyMapper.apply(it) as Single<ContactResponse> }
                .doOnSuccess(CallbackDispatcher(this))
                .map { it.toContact() }
    }
}
