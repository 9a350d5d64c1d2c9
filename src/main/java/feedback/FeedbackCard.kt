/*
 * Holds a card's display title and its image file name.
 */
package feedback

data class FeedbackCard(val title: String, val imageFileName: String)
