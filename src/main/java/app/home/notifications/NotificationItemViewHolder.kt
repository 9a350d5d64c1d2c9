/*
 * Base view holder that binds a NotificationUIListItem to a plain View.
 */
package app.home.notifications

import android.view.View
import app.list.ItemViewHolder

abstract class NotificationItemViewHolder(view: View) : ItemViewHolder<View, NotificationUIListItem>(view)
