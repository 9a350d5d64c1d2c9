package app.content

import androidx.lifecycle.LiveData
import app.repository2.ContentRepository
import app.widget.ui.WidgetEntry

/**
 * Changes a poll widget's votes through [change] and returns the widget read back from the
 * cache; a refused change (the poll was closed) reaches [onRefused] with the message to show.
 */
class PollWidgetUpdater(private val repository: ContentRepository) {

    suspend fun update(widgetId: String, change: suspend () -> Unit, onRefused: suspend (LiveData<String>) -> Unit): WidgetEntry =
        repository.observeLiveData(widgetId, change, onRefused)
}
