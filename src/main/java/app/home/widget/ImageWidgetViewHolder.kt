/*
 * Shows an image widget. The row height is taken from the screen width, the image is loaded from a
 * path built from the settings' sender and image ids, and the content padding follows withPadding.
 * A short click is wired only when the settings have a url, and it goes to a MoreOptionsCallback
 * built from this holder and the settings. A long click always gets a
 * TimelineItemLongClickListener with the image path.
 */
package app.home.widget

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.chat.attachment.getScreenWidth
import app.common2.systemDensityScale
import app.features.UrlNavigator
import app.homepage.widgets.WidgetViewHolder
import app.image.AvatarImageLoader
import app.timeline.TimelineItemLongClickListener
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R

class ImageWidgetViewHolder constructor(
  view: View,
  private val imageLoader: AvatarImageLoader,
  val urlNavigator: UrlNavigator,
  val navigator: AppNavigator,
  private val withPadding: Boolean
) : WidgetViewHolder(view) {
  override fun bind(widget: WidgetEntry, position: Int) {
    // The height is a third of the screen width, truncated; for example, 1000 gives 333.
    itemView.layoutParams.height = (itemView.context.getScreenWidth() * (1/3f)).toInt()

    val settings = widget.settings as WidgetSettings.ImageWidgetSettings
    // For example, sender 7 and image 42 give "/web/senders/7/documents/42?type=XL".
    val imageUrl = "/web/senders/${settings.imageSenderId}/documents/${settings.imageId}?type=XL"

    itemView.findViewById<AppCompatImageView>(R.id.imageWidgetImage).apply {
      imageLoader.loadImageWithPlaceholder(imageUrl)
        .centerCrop()
        .into(this)
    }

    val container = itemView.findViewById<CardView>(R.id.imageWidgetContainer)
    if (withPadding) {
      // Padding is applied on the left and right only; the other mode zeroes all four sides, which
      // clears values left from a previous bind.
      container.setContentPadding(systemDensityScale(16), 0, systemDensityScale(16), 0)
    } else {
      container.setContentPadding(0, 0, 0, 0)
    }
    // A null or blank url hides the external-link indicator and removes the click listener, so a
    // recycled row does not keep the previous widget's click target.
    if (settings.url.isNullOrBlank()) {
      itemView.findViewById<AppCompatImageView>(R.id.imageWidgetExternalLinkIndicator).visibility =
        View.GONE
      container.setOnClickListener(null)
    } else {
      itemView.findViewById<AppCompatImageView>(R.id.imageWidgetExternalLinkIndicator).visibility =
        View.VISIBLE
      container.setOnClickListener(MoreOptionsCallback(this, settings))
    }
    container.setOnLongClickListener(TimelineItemLongClickListener(this, imageUrl))
  }

  companion object {
    const val viewType = 0
  }
}
