/*
 * Wraps a SessionPrefs instance and exposes it as a public read-only property.
 */
package app.common2

import app.channel.store.SessionPrefs

class PrefsHolder(val sharedPrefsStorage: SessionPrefs)
