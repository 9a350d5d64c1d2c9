package app.repository3

import app.callbacks2.CallbackDispatcher
import app.channel.store.SessionPrefs
import app.features.FeatureFlags
import app.model.Contact
import app.persistence.dao.SyncMarkerDao
import app.repository.ContactRepository
import app.sync.AttachmentUploadManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import io.reactivex.rxjava3.core.Single

class MyContactSource(
    private val coyoApiInterface: CoyoApiInterface,
        private val storage: SessionPrefs,
        private val featureManager: FeatureFlags,
        private val fileTransferManager: AttachmentUploadManager,
        private val syncMarkerDao: SyncMarkerDao,
        private val contactRepository: ContactRepository
) {

    fun loadMyContact(): Single<Contact> {
        // Each response passes through emptyMapper, and CallbackDispatcher runs on success before
        // the value is converted to a Contact.
        return coyoApiInterface.myContact().map(emptyMapper)
                .doOnSuccess(CallbackDispatcher(this))
                .map { it.toContact() }
    }
}
