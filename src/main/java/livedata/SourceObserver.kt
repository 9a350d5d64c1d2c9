package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.fileDetails.FileDetailsViewModel
import app.model.Sender
import app.repository2.Resource
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Feeds the loading state of a file's details into the view model's action state: loading and
 * errors pass through, and a success carries the file's sender. After the first success or error
 * the source is removed, so a later reload does not repeat it.
 */
class SourceObserver(
    private val viewModel: FileDetailsViewModel,
    private val source: LiveData<out Resource<out FileDetails?>>,
) : Observer<Resource<out FileDetails?>> {
    override fun onChanged(value: Resource<out FileDetails?>) {
        val state = viewModel.actionState
        when (value) {
            is Resource.Loading -> state.value = Resource.Loading()
            is Resource.Error -> {
                state.value = Resource.Error(value.message.orEmpty())
                state.removeSource(source)
            }
            is Resource.Success -> {
                val sender = value.data?.sender?.let {
                    Sender(
                        it.id, it.slug.orEmpty(), it.created ?: 0, it.modified ?: 0, it.displayName,
                        it.displayNameInitials, it.color, it.senderIsPublic == true,
                        it.imageUrls ?: Sender.empty.imageUrls, it.typeName, it.externalWorkspaceMember
                    )
                }
                state.value = if (sender != null) Resource.Success(sender) else Resource.Error("")
                state.removeSource(source)
            }
        }
    }
}
