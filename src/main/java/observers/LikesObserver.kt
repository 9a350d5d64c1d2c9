package observers

import androidx.lifecycle.Observer
import app.comments.realtime.SubCommentsViewModel
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

/** Hands each event of a subscribed likes topic to the view model's socket responses. */
class LikesObserver(private val viewModel: SubCommentsViewModel) : Observer<WebSocketResponse> {
    override fun onChanged(value: WebSocketResponse) {
        viewModel.socketResponseLiveData.postValue(value)
    }
}
