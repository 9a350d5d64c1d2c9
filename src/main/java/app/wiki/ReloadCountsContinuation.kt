/*
 * Ignores its argument and reloads the view model's like and comment counts.
 */
package app.wiki

class ReloadCountsContinuation(
    private val viewModel: WikiArticleViewModel,
) {
    suspend fun invokeSuspend(it: Any) = viewModel.reloadLikeAndCommentCount()
}
