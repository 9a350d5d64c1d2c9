/*
 * Holds the state of an incoming share: the shared URIs, the upload and current-URI values as
 * LiveData, the target channel id and the uploads built from the shared files. It is also a
 * coroutine scope that runs on the database dispatcher under a supervisor job, which onCleared
 * cancels and then replaces.
 */
package app.sharereceiver

import android.content.ContentResolver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.features.FeatureFlags
import app.model.FileUpload
import app.repository.FileUploadRepository
import app.sync.UploadManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.net.URI
import kotlin.coroutines.CoroutineContext
import app.common2.IdGenerator
import ui.UriHelper

class ShareReceiverViewModel(
    val attachmentDaoWrapper: FileUploadRepository,
    private val dbDispatcher: CoroutineContext,
    val fileUploader: UploadManager,
    val uniqizer: IdGenerator,
    private val uriHelper: UriHelper,
    featureManager: FeatureFlags,
    val contentResolver: ContentResolver
) : ViewModel(), CoroutineScope {
    var channelId: String? = null
        set(value) {
            field = value
        }
    
    private var job: CompletableJob = SupervisorJob()

    // Uploads created from the shared files, keyed by attachment id
    val pendingAttachments: MutableMap<String, FileUpload> = mutableMapOf()

    val sharedUris = MutableLiveData<List<URI>>().apply { value = emptyList() }

    val uploading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Starts as null until a URI is set.
     */
    val currentUri = MutableLiveData<URI>().apply { value = null }

    override fun onCleared() {
        job.cancel()

        // A fresh job lets later launch or async calls on this scope run, because children of a
        // cancelled job are cancelled at once.
        job = SupervisorJob()
    }

    /**
     * The getter reads job each time, so new coroutines attach to whichever job is current.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job
}
