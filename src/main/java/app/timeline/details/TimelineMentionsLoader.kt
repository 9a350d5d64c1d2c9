/*
 * Finds the contacts mentioned in a timeline item and publishes the item together with those
 * contacts to LiveData.
 */
package app.timeline.details

import androidx.lifecycle.MutableLiveData
import app.common2.extractMentions
import app.model.Contact
import app.model.TimelineItem.TimelineItemWithAttachment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TimelineDetailsViewModel.loadTimelineMentions(
    mentions: Ref.ObjectRef<List<Contact>>,
    liveData: MutableLiveData<TimelineDetailsViewModel.TimelineItemWithMentions>,
    itemWithAttachment: TimelineItemWithAttachment?
) {
    // The contact query runs on Dispatchers.Default, off the caller's thread, and a null result
    // becomes an empty list.
    mentions.element = withContext(Dispatchers.Default) {
        // The item text and its shared response's text are joined with a space, so mentions from
        // both are extracted in one pass.
        contactRepository.contactDao.queryContacts(extractMentions(itemWithAttachment?.item?.data?.text + " " +
                itemWithAttachment?.item?.relevantShareResponse?.data?.text)) ?: emptyList()
    }
    // The caller's Ref also keeps the result for use after return, and setting value must happen
    // on the main thread.
    liveData.value = TimelineDetailsViewModel.TimelineItemWithMentions(itemWithAttachment, mentions.element)
}
