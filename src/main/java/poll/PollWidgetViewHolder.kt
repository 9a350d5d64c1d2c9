/*
 * Binds a poll widget entry. It reads the entry's settings as PollWidgetSettings to fill the
 * question, description and badges. When the UI model carries answers, it sets up the inner
 * answers list with a non-scrolling layout manager and a new PollAnswerAdapter fed with the vote
 * totals, limits and the shared PollVoteUpdateListener. It also serves as the TextResultCallback
 * for links, handing each URL to the UrlNavigator.
 */
package poll

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TextResultCallback
import app.chat.attachment.setVisibleIfNotEmpty
import app.chat.attachment.setVisibleOrGone
import app.features.UrlNavigator
import app.homepage.widgets.WidgetViewHolder
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import app.ui.binding.AdapterItemWidgetPollBinding
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon

internal class PollWidgetViewHolder(
    private val binding: AdapterItemWidgetPollBinding,
    markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    imageLoader: AvatarImageLoader,
    private val linkMessageClickedHandler: TextResultCallback,
    private val spacingItemDecoration: RecyclerView.ItemDecoration,
    navigator: AppNavigator,
    private val translationsRepository: StringProvider,
    private val onPollVoteUpdateListener: PollVoteUpdateListener
) : WidgetViewHolder(binding.root), TextResultCallback {

    override fun bind(widget: WidgetEntry, position: Int) {
        // Binding any other settings type throws a ClassCastException here.
        val settings = widget.settings as WidgetSettings.PollWidgetSettings
        with(binding) {
            pollQuestion?.text= settings.question
            description.text= settings.description
            pollQuestion?.setVisibleIfNotEmpty(settings.question)
            description.setVisibleIfNotEmpty(settings.description)
            // The badges and footer show only for a true flag; null hides them.
            pollClosed.setVisibleOrGone(settings.frozen == true)
           pollFooter?.setVisibleOrGone(settings.anonymous == true)
            maxVotes.setVisibleOrGone(settings.multipleChoice == true)
          maxVotes.text= binding.root.resources.getString(R.string.widget_poll_badge_votes, settings.maxAnswers)
        }
        // Any other UI model leaves the answers list as it was.
        if (widget.uiModel is WidgetUiModel.PollWidgetAnswerUiModel) {
            itemView.findViewById<RecyclerView>(R.id.answers).let {
                it.layoutManager = NonScrollingLinearLayoutManager(binding.root.context)
                // Removing before adding keeps a recycled holder from stacking the same decoration
                // and doubling the gaps.
                it.removeItemDecoration(spacingItemDecoration)
                it.addItemDecoration(spacingItemDecoration)
                // A new adapter is built on each bind, since PollAnswerAdapter takes its poll
                // state only through the constructor.
                it.adapter =
                    PollAnswerAdapter(
                    widget.uiModel.totalAnswers,
                    widget.uiModel.pollAnswer,
                   onPollVoteUpdateListener,
                            widget.settings.frozen,
                    widget.uiModel.voteLimitReached,
                            widget.settings.showResults,
                            widget.settings.multipleChoice,
                            position
                        )
            }
        }
    }

    /**
     * URLs reported through this callback go straight to the UrlNavigator.
     */
    override fun onResult(url: String) = urlNavigator.navigateFromUrl(url = url)
}

// The poll layout's views under the names the binder uses: the description line, the closed badge
// and the votes badge.
private val AdapterItemWidgetPollBinding.description get() = pollTitle
private val AdapterItemWidgetPollBinding.pollClosed get() = pollStatus
private val AdapterItemWidgetPollBinding.maxVotes get() = pollDeadline

/** A poll takes several answers when it allows more than one. */
private val WidgetSettings.PollWidgetSettings.multipleChoice: Boolean get() = (maxAnswers ?: 1) > 1
