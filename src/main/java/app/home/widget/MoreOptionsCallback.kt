package app.home.widget

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * Taps on an image or video widget: an image opens its link (in the app when it points at a
 * screen of the app), a video opens its address in the browser. Without an address the tap does
 * nothing.
 */
class MoreOptionsCallback private constructor(private val open: () -> Unit) : View.OnClickListener {

    constructor(holder: ImageWidgetViewHolder, settings: WidgetSettings.ImageWidgetSettings) :
        this({ settings.url?.let { holder.urlNavigator.navigateFromUrl(it) } })

    internal constructor(settings: WidgetSettings.VideoWidgetSettings, holder: VideoViewHolder) :
        this({ settings.url?.let { holder.navigator.openInBrowser(it) } })

    override fun onClick(view: View?) = open()
}
