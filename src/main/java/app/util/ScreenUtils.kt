package app.util

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.PagedList
import app.common.DialogUiModel
import app.common.FormattedText
import app.common2.combineFormState
import app.list.ViewState
import app.repository2.StringProvider
import app.input.ClipboardHelper
import app.common2.debounce as debounceLiveData
import app.common2.pickImageFromCamera as pickFromCamera
import app.common2.pickImageFromGallery as pickFromGallery

// The screen helpers under the names the chat screens import; they hand on to the app.common2 and
// ClipboardHelper versions.

fun <T> LiveData<T>.debounce(timeoutMs: Long): MediatorLiveData<T> = debounceLiveData(timeoutMs)

fun pickImageFromGallery(activity: Activity, requestCode: Int) = activity.pickFromGallery(requestCode)

fun pickImageFromCamera(activity: Activity, requestCode: Int) = activity.pickFromCamera(requestCode)

fun Context.showMessage(@StringRes text: Int) = ClipboardHelper.showMessage(this, text)

fun Context.showMessage(text: String) = ClipboardHelper.showMessage(this, text)

fun Context.showToast(@StringRes text: Int) = ClipboardHelper.showToast(this, text)

fun Context.copyText(text: String) = ClipboardHelper.copyText(this, text)

/** A confirm dialog's texts, loaded: the form state of the four texts. */
fun StringProvider.showConfirmDialog(
    title: FormattedText?,
    message: FormattedText?,
    positive: FormattedText?,
    negative: FormattedText?
): LiveData<DialogUiModel> = combineFormState(title, message, positive, negative)

/** The list's display state: loading until a list is there, then empty or filled. */
fun LiveData<out PagedList<*>>.toUiState(): ViewState {
    val list = value ?: return ViewState.LOADING
    return if (list.isEmpty()) ViewState.EMPTY else ViewState.FILLED
}

fun <T> List<T>.toResultList(): List<T> = toList()
