package app.input

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

    @JvmStatic
    fun copyText(fragment: Fragment, text: String) = copyText(fragment.requireContext(), text)

    @JvmStatic
    fun copyTextFromActivity(context: Context, text: String) = copyText(context, text)

    @JvmStatic
    fun copy(context: Context, text: String) = copyText(context, text)

    @JvmStatic
    fun copy(fragment: Fragment, text: String) = copyText(fragment, text)

    /** A short toast of the string resource. */
    @JvmStatic
    fun showToast(context: Context, @StringRes text: Int) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showText(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showText(context: Context, @StringRes text: Int) = showToast(context, text)

    @JvmStatic
    fun showText(fragment: Fragment, text: String) = showText(fragment.requireContext(), text)

    @JvmStatic
    fun showMessage(context: Context, @StringRes text: Int) = showToast(context, text)

    @JvmStatic
    fun showMessage(context: Context, text: String) = showText(context, text)

    @JvmStatic
    fun showMessage(fragment: Fragment, @StringRes text: Int) = showToast(fragment.requireContext(), text)

    @JvmStatic
    fun showMessage(fragment: Fragment, text: String) = showText(fragment.requireContext(), text)

    /** Errors show as long toasts. */
    @JvmStatic
    fun showError(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    /** Hands the current value of [data] to its observers again, when the LiveData can be set. */
    @JvmStatic
    fun <T> refresh(data: LiveData<T>) {
        (data as? MutableLiveData<T>)?.let { it.value = it.value }
    }

    /** No list yet is loading; an empty list is empty; anything else is filled. */
    @JvmStatic
    fun toViewState(list: LiveData<out PagedList<*>>): ViewState {
        val value = list.value ?: return ViewState.LOADING
        return if (value.isEmpty()) ViewState.EMPTY else ViewState.FILLED
    }

    @JvmStatic
    fun listState(list: LiveData<out PagedList<*>>): ViewState = toViewState(list)

    @JvmStatic
    fun resolveState(list: LiveData<out PagedList<*>>): ViewState = toViewState(list)

    @JvmStatic
    fun viewStateOf(list: LiveData<out PagedList<*>>): ViewState = toViewState(list)

    /**
     * The timeline's posting state from its list: no list yet closes posting completely, a list
     * with items keeps it visible but closed for the moment, an empty list leaves it open.
     */
    @JvmStatic
    fun permissionFor(list: LiveData<out PagedList<*>>): app.timeline.TimelineNoticeboardPermissionState {
        val value = list.value ?: return app.timeline.TimelineNoticeboardPermissionState.DisabledCompletely
        return if (value.isNotEmpty()) app.timeline.TimelineNoticeboardPermissionState.TemporarilyDisabled
        else app.timeline.TimelineNoticeboardPermissionState.Enabled
    }
}
