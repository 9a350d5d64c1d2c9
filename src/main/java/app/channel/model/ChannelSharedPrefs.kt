/*
 * Wraps one SessionPrefs instance and exposes it as a read-only property.
 */
package app.channel.model

import app.channel.store.SessionPrefs

class ChannelSharedPrefs(val sharedPrefs: SessionPrefs)
