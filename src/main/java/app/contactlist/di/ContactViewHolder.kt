/*
 * Holds a contact row's view, avatar loader, click listener and the item currently bound to it.
 */
package app.contactlist.di

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contacts.sections.ContactSelectListener
import app.image.AvatarImageLoader
import app.model.NewColleagueItem

class ContactViewHolder(
    val view: View,
    val imageLoader: AvatarImageLoader,
    val onClickContact: ContactSelectListener
) : RecyclerView.ViewHolder(view) {
    /**
     * Null until an item is bound; SwipeToRemoveCallback removes nothing while it is null.
     */
    var item : NewColleagueItem? = null
    companion object {
        const val ITEM_TYPE = 0
    }
}
