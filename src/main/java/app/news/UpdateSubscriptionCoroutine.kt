/*
 * Updates the subscription for the current target id; does nothing while that id is null.
 */
package app.news

internal suspend fun CommentsViewModel.updateSubscription() {
    targetIdData.value?.let {
        commentableRepository.updateSubscription(it)
    }
}
