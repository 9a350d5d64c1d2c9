package app.widget

import androidx.lifecycle.LiveData
import app.repository2.Resource
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.io.model.receive.HeroTeaserResponse
import kotlinx.coroutines.flow.Flow

/**
 * The widgets of landing pages and content apps: their layout and contents, cached locally, and
 * the votes of their polls.
 */
interface WidgetRepository {

    /** The hero teaser of a landing page, or null when it has none. */
    suspend fun fetchHeroTeaser(teaserId: String): HeroTeaserResponse?

    /** One widget as the cache holds it. */
    suspend fun getWidget(widgetId: String): WidgetEntry

    /** Runs a vote change; a closed poll reaches [onError] with the message to show. */
    suspend fun updatePollSelection(
        widgetId: String,
        selectedAnswer: suspend () -> Unit,
        onError: suspend (LiveData<String>) -> Unit
    ): WidgetEntry

    /** The widgets of a parent, loaded from the server unless cached (or forced). */
    fun refreshWidgets(
        parentId: String,
        typeName: String,
        parentType: String,
        forceRefresh: Boolean,
        lastUpdated: String?
    ): Flow<Resource<List<WidgetEntry>>>

    /** Votes for a poll option; single choice takes the earlier vote back first. */
    suspend fun updateSelectedAnswer(widgetId: String, selectedVoteId: String, singleChoice: Boolean)

    /** Takes back the vote [selectedAnswerId] for the option [voteId]. */
    suspend fun deleteSelectedAnswer(widgetId: String, voteId: String, selectedAnswerId: String?, refreshVotes: Boolean)
}
