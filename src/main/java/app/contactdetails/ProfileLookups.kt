package app.contactdetails

import app.channel.store.SessionPrefs

// The signed-in user, as the profile screens compare a shown contact with them.

fun SessionPrefs.currentUserSlug(): String? = getSlug()

/** The signed-in user's id and user name, which a profile shown by id or by slug is compared with. */
class SignedInUser(private val prefs: SessionPrefs) {
    val currentUserId: String get() = prefs.getUserId()
    val currentUserName: String? get() = prefs.getSlug()
}

val app.common2.CurrentUserMatcher.session: SignedInUser get() = SignedInUser(storage)

/** The stored contact whose id or slug is given (the profile may be opened by either). */
suspend fun app.persistence.dao.ContactDao.findBySlugOrId(idOrSlug: String) = getContact(idOrSlug)

/** Counts a visit of the contact's profile, which ranks frequent contacts first. */
fun app.persistence.dao.ContactDao.recordInteraction(id: String) {
    val contact = findContact(id) ?: return
    insert(contact.copy(interactions = contact.interactions + 1))
}
