package com.quaranix.messenger.android.io.persistence.data

/** The kind of a homepage widget, named as the backend's widget key in upper case. */
enum class WidgetKey {
    TEASER, BLOG, BLOGARTICLE, WIKIARTICLE, WIKI, TEXT, HEADLINE, BOOKMARKING, IMAGE, VIDEO, DIVIDER,
    CALLOUT, LATESTFILES, BUTTON, USERPROFILE, DOWNLOADS, SINGLEFILE, MEDIA, RTE,
    SUGGESTEDBLOGARTICLES, POLL, UNSUPPORTED
}
