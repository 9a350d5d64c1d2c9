package com.quaranix.messenger.android.feature.home

/** What the home screen does about the terms of use: nothing, open their acceptance, or reload the chats. */
enum class TermsState { HOME, OPEN_TERMS_ACCEPTANCE, REFRESH_CHANNELS }
