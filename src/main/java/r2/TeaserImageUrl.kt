package r2

import com.quaranix.messenger.android.io.persistence.data.TeaserImage

/** The URL of a teaser image in its wide (large) rendition. */
fun TeaserImage.toUrl(): String = toDownloadUrl() + "?type=L"
