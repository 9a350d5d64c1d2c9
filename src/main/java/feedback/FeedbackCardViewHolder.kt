/*
 * View holder that also carries the image loader, cache path and click listener, which the
 * adapter's bind step reads from it.
 */
package feedback

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.image.AvatarImageLoader

class FeedbackCardViewHolder(
    val view: View,
    val imageLoader: AvatarImageLoader,
    val cacheDir: String,
    val feedbackCardClickListener: ItemClickListener)
: RecyclerView.ViewHolder(view) {
    companion object {
        const val DEFAULT_POSITION = 0
    }
}
