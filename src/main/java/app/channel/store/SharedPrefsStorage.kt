package app.channel.store

/** The session preferences, under the name the bookmark list gives them. */
typealias SharedPrefsStorage = SessionPrefs
