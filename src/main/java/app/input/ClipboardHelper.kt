package app.input

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.chat.attachment.copyToClipboard
import app.list.ViewState

/**
 * Small shared helpers the screens call statically: copying text and mapping a paged list to the
 * loading, empty or filled state.
 */
object ClipboardHelper {

    @JvmStatic
    fun copyText(context: Context, text: String) {
        context.copyToClipboard(text)
    }

    /** No list yet is loading; an empty list is empty; anything else is filled. */
    @JvmStatic
    fun toViewState(list: LiveData<out PagedList<*>>): ViewState {
        val value = list.value ?: return ViewState.LOADING
        return if (value.isEmpty()) ViewState.EMPTY else ViewState.FILLED
    }
}
