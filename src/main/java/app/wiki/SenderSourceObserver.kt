package app.wiki

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.model.Sender
import app.repository2.Resource
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import mapping.ContentMapper

/**
 * Sends the sender of the wiki app to [mediator] when a page ([kind] 0) or a community (any other
 * kind) has loaded; resources without data are skipped, so the last sender stays.
 */
class SenderSourceObserver(
    private val mediator: MediatorLiveData<Sender>,
    private val kind: Int,
) : Observer<Resource<*>?> {
    override fun onChanged(value: Resource<*>?) {
        val data = value?.data ?: return
        mediator.value = if (kind == 0) ContentMapper.fromPage(data as Page) else ContentMapper.fromCommunity(data as Community)
    }
}
