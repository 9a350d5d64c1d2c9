package feedback

import app.image.AvatarImageLoader

/** Told when a culture card in the list is tapped. */
interface ItemClickListener {
    fun onFeedbackCardClicked(card: FeedbackCard)
}

/** A screen that shares the culture card the user picks: a tap on a card selects it. */
interface FeedbackCardSelectListener : ItemClickListener {
    fun onCardSelected(feedbackCard: FeedbackCard)

    override fun onFeedbackCardClicked(card: FeedbackCard) = onCardSelected(card)
}

/** Loads a card image from its file in the cache directory. */
fun AvatarImageLoader.load(path: String) = loadFileImage(path)
