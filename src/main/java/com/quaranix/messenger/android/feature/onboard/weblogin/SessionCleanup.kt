package com.quaranix.messenger.android.feature.onboard.weblogin

import app.channel.store.SessionPrefs

// A web logout drops the web session's cookies and its CSRF token.
fun SessionPrefs.clearCookies() = setCookies(emptyList())

fun SessionPrefs.clearCsrfToken() = setCsrfToken("")
