package app.image

import com.quaranix.messenger.android.io.persistence.data.TeaserImage

/** The large rendition of a teaser image, as the image loader requests it. */
val TeaserImage.glideUrl: String get() = toDownloadUrl() + "?type=L"
