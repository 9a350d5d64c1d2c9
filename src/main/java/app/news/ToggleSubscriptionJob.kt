package app.news

import app.model.News

/**
 * A null article makes no repository call.
 */
internal suspend fun toggleSubscriptionJob(article: News?, viewModel: NewsDetailsViewModel) {
    article?.let {
        viewModel.commentableRepository.toggleSubscription(article)
    }
}

/** The subscription toggle of [article] as a job; run() calls toggleSubscriptionJob. */
internal class ToggleSubscriptionJob(private val article: News?, private val viewModel: NewsDetailsViewModel) {
    suspend fun run() = toggleSubscriptionJob(article, viewModel)
}
