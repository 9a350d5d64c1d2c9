/*
 * Holds the paged attachment list and the translated screen texts for one channel. The channel id
 * sits in a LiveData whose value is never changed, and switchMap turns that id into the paged
 * LiveData built by LiveDataFunction for this view model. The title and empty message are
 * translated once, when the view model is constructed.
 */
package channel.attachments

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import app.features.TranslationViewModel
import app.livedata.LiveDataFunction
import app.repository2.AttachmentDataSource
import app.repository2.StringProvider

import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R

class ChannelMediaViewModel(
    channelId: String,
    val attachmentRepository: AttachmentDataSource,
    private val translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository) {

    /**
     * livedata with all channel media
     */
    val attachments: LiveData<PagedList<Attachment>> =
        (MutableLiveData<String>().apply { value = channelId }).switchMap { @Suppress("UNCHECKED_CAST") (LiveDataFunction(this).apply(it) as LiveData<PagedList<Attachment>>) }

    val title = translate(R.string.messaging_channel_media)
    val emptyMessage = translate(R.string.messaging_channel_no_media)
}
