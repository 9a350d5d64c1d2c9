package app.model

/**
 * A contact seen for the first time by a contact sync, as a new colleague: joined now, not seen
 * yet by the user.
 */
fun Contact.toNewColleague(): NewColleague = NewColleague(
    id = id,
    joinedTs = System.currentTimeMillis(),
    firstName = firstName,
    lastName = lastName,
    email = email,
    color = color,
    avatar = avatar,
    displayName = displayName,
    displayNameInitials = displayNameInitials,
    userHasSeen = false
)
