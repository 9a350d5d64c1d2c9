/*
 * Holds a teaser slide's view together with the image loader, URL navigator, prefs, real slide
 * count and scrolling callback. The adapter and the slide's listeners read these back from the
 * holder.
 */
package app.widgets.teaser

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.store.SessionPrefs
import app.features.UrlNavigator
import app.image.AvatarImageLoader

class TeaserSlideViewHolder(
    internal val view: View,
    internal val imageLoader: AvatarImageLoader,
    internal val urlNavigator: UrlNavigator,
    internal val sharedPrefsStorage: SessionPrefs,
    internal val slideCount: Int,
    internal val scrollingAllowedHandler: (Boolean) -> Unit
) : RecyclerView.ViewHolder(view) {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
