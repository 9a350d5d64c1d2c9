package app.contactdetails

import app.channel.store.SessionPrefs

// The signed-in user, as the profile screens compare a shown contact with them.
fun SessionPrefs.currentUserId(): String = getUserId()

fun SessionPrefs.getCurrentUserId(): String = getUserId()

fun SessionPrefs.currentUserSlug(): String? = getSlug()
