package app.fileDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.features.FeatureFlags
import app.livedata.ValueMapper
import app.model.Sender
import app.repository2.FileDetailsRepository
import app.repository2.LikesRepository
import app.repository2.Resource
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class FileDetailsViewModel(val fileDetailsRepository: FileDetailsRepository, val likesRepository: LikesRepository, val featureManager: FeatureFlags) : ViewModel() {

    private val file = MutableLiveData<FileInfo>()
    /**
     * Reloads the details each time a new FileInfo is posted to file.
     */
    val fileDetails: LiveData<Resource<FileDetails>> = Transformations.switchMap(file, LikeCountMapper(this, 0))
    val actionState = MediatorLiveData<Resource<Sender>>()

    /**
     * distinctUntilChanged skips equal details values, so comment counts are not remapped and like
     * counts not restarted on repeats.
     */
    val commentCount: LiveData<Int> = Transformations.map(Transformations.distinctUntilChanged(fileDetails), ValueMapper.commentCountMapper)
    val likeCount: LiveData<LikeCountResponse> = Transformations.switchMap(Transformations.distinctUntilChanged(fileDetails), LikeCountMapper(this, 1))
}
