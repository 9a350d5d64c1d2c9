package com.quaranix.messenger.android.io.persistence.data

/** The text size of a headline widget, named as the backend sends it. */
enum class HeadlineTextSize {
    XL, L, M, S
}
