package app.app.util

import app.model.NewColleague

/** The new colleague's avatar address, or null while they have no picture. */
fun getAvatarUrl(colleague: NewColleague): String? = colleague.avatar?.takeIf { it.isNotBlank() }
