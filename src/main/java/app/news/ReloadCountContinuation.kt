/*
 * Stores the passed result and sets the sign bit of label. It then returns whatever the owner's
 * reloadLikeAndCommentCount returns.
 */
package app.news

class ReloadCountContinuation(
    private val owner: NewsDetailsViewModel
){


    private var state: Any? = null

    private var result: Any? = null

    private var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or kotlin.Int.Companion.MIN_VALUE
        return owner.reloadLikeAndCommentCount()
    }

}
