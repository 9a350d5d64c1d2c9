/*
 * Shows new colleagues as small avatar rows in a RecyclerView. onCreateViewHolder inflates each
 * row into a ContactViewHolder that holds the image loader and selection listener.
 * onBindViewHolder then fills in the name, loads the avatar and attaches a click listener for the
 * item.
 */
package app.contactlist.di

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.app.util.getAvatarUrl
import app.image.AvatarImageLoader
import app.contacts.sections.ContactSelectListener
import app.list.DiffItemCallback
import app.model.NewColleagueItem
import app.ui.clicks.ItemClickListener
import com.quaranix.reisser.engage.android.R

class NewColleagueAdapter(
    private val imageLoader: AvatarImageLoader,
    private val onClickContact: ContactSelectListener,
) : ListAdapter<NewColleagueItem, RecyclerView.ViewHolder>(
    object : DiffItemCallback<NewColleagueItem>() {},
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ContactViewHolder instances.
        val viewHolder = holder as ContactViewHolder
        // Binding is skipped when getItem yields null. Otherwise the holder is given the entry the
        // recycled row now shows.
        getItem(position)?.let { item ->

            viewHolder.item = item
            with(viewHolder.itemView) {

                // Falls back from first name to display name to an empty string. For example, a
                // null firstName with a set displayName shows the display name, and both null
                // clear the text.
                val name =
                    item.newColleague.firstName ?: item.newColleague.displayName ?: ""
                findViewById<TextView>(R.id.contactItemSmallAvatarName).text = name

                this@NewColleagueAdapter.imageLoader.loadPersonAvatar(
                    avatarUrl = getAvatarUrl(item.newColleague),
                    imageView = findViewById<View>(R.id.contactItemSmallAvatar)
                        .findViewById<ImageView>(R.id.avatar_view_image),
                    initialsView = findViewById<View>(R.id.contactItemSmallAvatar)
                        .findViewById<TextView>(R.id.avatar_view_initials_text),
                    item = item
                )

                // A new listener is set on every bind and replaces the one left from the row's
                // previous item.
                setOnClickListener(ItemClickListener(viewHolder, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_item_new_colleague, parent, false)
        return ContactViewHolder(
            view = view,
            imageLoader = imageLoader,
            onClickContact = onClickContact,
        )
    }

}
