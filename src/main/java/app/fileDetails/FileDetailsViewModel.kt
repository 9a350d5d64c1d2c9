/*
 * Turns a posted FileInfo into file details, a comment count and a like count for the file details
 * screen. Setting file runs LikeCountMapper code 0 through switchMap to load the details. Detail
 * values that differ from the last one then feed the comment count through ValueMapper and,
 * through LikeCountMapper code 1, a like count source. actionState is a mediator that other code
 * can attach sources to.
 */
package app.fileDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.features.FeatureFlags
import app.livedata.ValueMapper
import app.model.Sender
import app.repository2.FileDetailsRepository
import app.repository2.LikesRepository
import app.repository2.Resource
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class FileDetailsViewModel(@JvmField val fileDetailsRepository: FileDetailsRepository, val likesRepository: LikesRepository, val featureManager: FeatureFlags) : ViewModel() {

    val file = MutableLiveData<FileInfo>()
    /**
     * switchMap drops the earlier source each time file changes, so only the newest file's details
     * are delivered.
     */
    val fileDetails: LiveData<Resource<FileDetails>> = LikeCountMapper(this, 0).let { details -> @Suppress("UNCHECKED_CAST") file.switchMap { details.apply(it) as LiveData<Resource<FileDetails>> } }
    val actionState = MediatorLiveData<Resource<Sender>>()

    /** The feature switches, as the file details screen reads them. */
    val featureSettings: FeatureFlags get() = featureManager

    val commentCount: LiveData<Int> = fileDetails.distinctUntilChanged().map { ValueMapper.COMMENT_COUNT.apply(it) as Int }
    val likeCount: LiveData<LikeCountResponse> = LikeCountMapper(this, 1).let { likes -> @Suppress("UNCHECKED_CAST") fileDetails.distinctUntilChanged().switchMap { likes.apply(it) as LiveData<LikeCountResponse> } }
}
