package app.news

/** Told which comment the user chose to delete in the comment's options sheet. */
interface TextCallback {

    fun onTextSelected(commentId: String)
}
