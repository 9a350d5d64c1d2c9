package com.quaranix.messenger.android.feature.main

import app.channel.store.SessionPrefs

/** The domain used before the current one, empty if none. */
internal val SessionPrefs.previousDomain: String get() = getPreviousDomain()
