package homepage

import android.view.View
import app.repository2.ContentRepository
import app.widget.ui.WidgetEntry
import com.google.android.material.snackbar.Snackbar

/** What the homepage's poll answers produce: the rebuilt widget at its position, or an error. */
sealed class UiData {
    class Value(val value: Pair<WidgetEntry, Int>) : UiData()
    class Error(val throwable: Throwable) : UiData()
}

/** The text to show the user for a failure. */
fun Throwable.toUserMessage(): String = message.orEmpty()

/** Shows [message] briefly at the bottom of the screen this view is in. */
fun View.snackbar(message: String) = Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()

/** Runs a poll change on a widget; a refused change (the poll was closed) reaches [onError]. */
suspend fun ContentRepository.executeSafely(
    widgetId: String,
    change: suspend () -> Unit,
    onError: suspend (androidx.lifecycle.LiveData<String>) -> Unit
): WidgetEntry = observeLiveData(widgetId, change, onError)

/** Takes back the vote [answerId]; without a vote there is nothing to take back. */
suspend fun ContentRepository.loadFolderContent(widgetId: String, optionId: String, answerId: String?) {
    answerId?.let { loadFolderContent(widgetId, optionId, it, true) }
}
