/*
 * Provides the mapping functions that the details view model passes to switchMap, choosing the
 * mapping by kind. Kind 0 maps a timeline item id to its row in postDao, kind 1 maps a loaded item
 * to its like count, and the else branch maps a loaded item to a DetailsState LiveData that a
 * coroutine fills later.
 */
package app.timeline.details

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.Transformations
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import app.timeline.details.TimelineDetailsViewModel.TimelineItemWithMentions
import kotlinx.coroutines.launch

/**
 * Switch-map functions of [TimelineDetailsViewModel]; [kind] selects which
 * source is mapped.
 */
class TimelineDetailsSwitchMap(
    val viewModel: TimelineDetailsViewModel,
    val kind: Int
) : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        when (kind) {
            0 -> {
                val timelineItemId = input as String
                // distinctUntilChanged stops the DAO from re-emitting an item that has not
                // changed, so downstream observers react only to real changes.
                return Transformations.distinctUntilChanged(
                    viewModel.timelineRepository.postDao.getTimelineItem(timelineItemId)
                )
            }
            1 -> {
                val itemWithMentions = input as TimelineItemWithMentions?
                var data: LiveData<LikeCountResponse>?
                if (itemWithMentions == null) {
                    data = null
                } else {
                    val itemId = itemWithMentions.timeline?.item?.id.orEmpty()
                    data = viewModel.timelineRepository.postDao.getLikeCount(itemId)
                }
                // When there is no item, a LiveData already holding a default LikeCountResponse is
                // returned, so observers still receive a value.
                if (data == null) {
                    val liveData = MutableLiveData<LikeCountResponse>()
                    data = liveData
                    liveData.value = LikeCountResponse()
                }
                return data
            }
            else -> {
                val itemWithMentions = input as TimelineItemWithMentions?
                val liveData = MutableLiveData<TimelineDetailsViewModel.DetailsState>()
                val type = itemWithMentions?.timeline?.item?.itemType
                // Only posts subscribe for live timeline updates; a type of POST also means
                // itemWithMentions and its timeline chain were non-null.
                if (type == TimelineItemType.POST) {
                    val item = itemWithMentions!!.timeline
                    // This runs in viewModelScope directly, while the mentions loader below goes
                    // through viewModel.launch.
                    viewModel.viewModelScope.launch(block = SubscribeForTimelineUpdatesCoroutine(item, viewModel))
                }
                // The loader runs even for a null item, and the returned LiveData stays empty
                // until the loader sets a value.
                viewModel.launch(block = TimelineMentionsLoader(liveData, itemWithMentions, viewModel))
                return liveData
            }
        }
    }
}
