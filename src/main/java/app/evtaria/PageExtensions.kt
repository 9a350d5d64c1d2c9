package app.evtaria

import com.quaranix.messenger.android.io.persistence.data.Page

/** Whether the page has a cover image to show in its header and list row. */
fun Page.hasCover(): Boolean = !imageUrls?.cover.isNullOrBlank()

/** The page's title as its header shows it: the display name, else its name. */
val Page.title: String?
    get() = displayName ?: name
