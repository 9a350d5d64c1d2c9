/*
 * Shows a video widget card with an optional title and description and a clickable preview image.
 * Title and description are hidden when blank, and withMargins decides the card's horizontal
 * content padding. The preview always gets a MoreOptionsCallback built from the settings and this
 * holder. With a VideoWidgetUiModel holding a non-blank thumbnail URL, the preview is resized to
 * the screen width and loaded from the URL after ensureHttps.
 */
package app.home.widget

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import app.chat.attachment.getScreenWidth
import app.image.AvatarImageLoader
import kotlin.coroutines.CoroutineContext
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel.VideoWidgetUiModel
import app.common2.ensureHttps
import app.common2.systemDensityScale
import app.homepage.widgets.WidgetViewHolder

internal class VideoViewHolder(
	view: View,
	val navigator: AppNavigator,
	private val imageLoader: AvatarImageLoader,
	private val coroutineCtx: CoroutineContext,
	private val withMargins: Boolean
) : WidgetViewHolder(view) {

	override fun bind(widget: WidgetEntry, position: Int) {
		// The widget must carry VideoWidgetSettings, else this cast throws.
		val settings = widget.settings as WidgetSettings.VideoWidgetSettings
		if (settings.title.isNullOrBlank()) {
			// Visibility is set in both branches, so a recycled view does not keep an earlier
			// title or an earlier hidden state.
			itemView.findViewById<TextView>(R.id.videoWidgetTitle).visibility = View.GONE
		} else {
			itemView.findViewById<TextView>(R.id.videoWidgetTitle).visibility = View.VISIBLE
			itemView.findViewById<TextView>(R.id.videoWidgetTitle).text = settings.title
		}
		if (settings.description.isNullOrBlank()) {
			itemView.findViewById<TextView>(R.id.videoWidgetDescription).visibility = View.GONE
		} else {
			itemView.findViewById<TextView>(R.id.videoWidgetDescription).visibility = View.VISIBLE
			itemView.findViewById<TextView>(R.id.videoWidgetDescription).text = settings.description
		}
		// 16dp horizontal content padding when margins are requested
		if (withMargins) {
			val paddings = 16.systemDensityScale()
			itemView.findViewById<CardView>(R.id.videoWidgetContainer).setContentPadding(paddings, NO_VALUE, paddings, NO_VALUE)
		} else {
			// Zero on every side clears any padding a recycled card kept from an earlier bind with
			// margins.
			itemView.findViewById<CardView>(R.id.videoWidgetContainer).setContentPadding(NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE)
		}

		itemView.findViewById<AppCompatImageView>(R.id.videoWidgetPreviewImage).setOnClickListener(
			MoreOptionsCallback(settings, this)
		)

		val uiModel = widget.uiModel
		if (uiModel is VideoWidgetUiModel) {
			val videoThumbnailUrl = uiModel.thumbnailUrl
			if (!videoThumbnailUrl.isNullOrBlank()) {
				// For example, a 1080 px wide screen gives 1080 × 0.5625 = 607.5, which is
				// truncated to a 607 px preview height.
				val screenWidth = itemView.context.getScreenWidth()
				// 16:9 preview height
				itemView.findViewById<AppCompatImageView>(R.id.videoWidgetPreviewImage)
					.layoutParams
					.height = (screenWidth * 0.5625f).toInt()
				imageLoader.loadImage(
					videoThumbnailUrl.ensureHttps()
				).into(
					itemView.findViewById<AppCompatImageView>(R.id.videoWidgetPreviewImage)
				)
			}
		}
	}

	companion object {
		const val NO_VALUE = 0
	}
}
