package app.channellist

import app.repository.ChannelSyncRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import retrofit2.Response

/**
 * Steps of the chat list's full refresh (ChainMapper mode 5), which reads the channels page by
 * page: kind 1 fetches the page with the given index, kind 2 hands on the channels of a stored
 * page.
 */
class SyncPageMapper(private val repository: ChannelSyncRepository, private val kind: Int) : Function<Any, Any> {

    override fun apply(value: Any): Any = when (kind) {
        1 -> repository.getKoin().get<CoyoApiInterface>()
            .getChannels(page = value as Int, pageSize = PAGE_SIZE)
            .toObservable()
        else -> {
            @Suppress("UNCHECKED_CAST")
            (value as ContentResponse<ChannelResponse>).content
        }
    }

    companion object {
        private const val PAGE_SIZE = 200

        /**
         * Pages are read until the first empty one. A failed response passes on, so that its error
         * reaches the subscriber instead of ending the refresh silently.
         */
        @JvmField
        val PAGE_PREDICATE = Predicate<Response<ContentResponse<ChannelResponse>>> { response ->
            !response.isSuccessful || response.body()?.content?.isNotEmpty() == true
        }
    }
}
