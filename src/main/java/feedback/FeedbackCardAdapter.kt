/*
 * Shows one card per name in the worker's image list, each loaded from the cache directory and
 * reported to the listener when clicked.
 */
package feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker
import com.quaranix.reisser.engage.android.R

import app.image.AvatarImageLoader

import app.common2.dpToPx

import java.util.Locale

class FeedbackCardAdapter(
    val imageLoader: AvatarImageLoader,
    val cacheDir: String,
    val clickListener: ItemClickListener) : RecyclerView.Adapter<FeedbackCardViewHolder>() {

    /**
     * Built once per adapter, in list order; each title is the name without ".jpg", capitalized
     * under Locale.US, so "team.jpg" becomes "Team".
     */
    private val cards = FeedbackReminderWorker.CULTURE_CARD_IMAGES.map {
        FeedbackCard(it.removeSuffix(".jpg").capitalize(Locale.US), it)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeedbackCardViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_feedback_card, parent, false),
        imageLoader,
        cacheDir,
        clickListener)

    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: FeedbackCardViewHolder, position: Int) {
        val card = cards[position]
        // Loads from cacheDir + "/" + file name, cropped to fill and rounded by 16dp converted to
        // pixels for this device.
        holder.imageLoader.load("${holder.cacheDir}/${card.imageFileName}")
            .transform(CenterCrop(), RoundedCorners(holder.view.context.dpToPx(16)))
            .into(holder.view.findViewById<ImageView>(R.id.feedbackCultureCardImage))
        // Set again on every bind, so a recycled holder reports the card it now shows rather than
        // the one it held before.
        holder.view.setOnClickListener { holder.feedbackCardClickListener.onFeedbackCardClicked(card) }
    }
}
