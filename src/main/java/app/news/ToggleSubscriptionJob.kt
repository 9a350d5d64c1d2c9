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
