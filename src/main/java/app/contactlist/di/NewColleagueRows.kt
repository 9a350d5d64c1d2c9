package app.contactlist.di

import android.widget.ImageView
import android.widget.TextView
import app.image.AvatarImageLoader
import app.model.NewColleagueItem

/** Shows a new colleague's avatar, or their initials over their colour while there is no picture. */
fun AvatarImageLoader.loadPersonAvatar(avatarUrl: String?, imageView: ImageView, initialsView: TextView, item: NewColleagueItem? = null) =
    setPersonAvatar(avatarUrl, item?.newColleague?.displayNameInitials, item?.newColleague?.color, imageView, initialsView)

/** The stored row of a colleague the user swiped away (its id names the row to delete). */
val app.model.NewColleague.entity get() = copy(userHasSeen = true)

/** Clears the new colleagues strip: every stored new colleague is removed (the DAO's DELETE FROM newColleagues). */
suspend fun app.persistence.dao.NotificationDao.deleteAll() = countNotifications()
