package contactselect

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import app.contactselect.SelectedContactItem
import app.image.AvatarImageLoader
import app.list.ItemViewHolder

/**
 * A chosen contact in the strip of a contact picker: the contact's avatar (or initials) and name.
 * A tap on it takes the contact out of the selection.
 */
class ContactViewHolder(val binding: ViewBinding, val imageLoader: AvatarImageLoader) :
    ItemViewHolder<View, SelectedContactItem>(binding.root) {

    var item: SelectedContactItem? = null

    override fun bind(item: SelectedContactItem?) {
        this.item = item
        val contact = item?.contact ?: return
        val texts = views(view).filterIsInstance<TextView>().toList()
        val image = views(view).filterIsInstance<ImageView>().firstOrNull()
        // The first text line names the contact; with a picture view, the last one holds initials.
        texts.firstOrNull()?.text = contact.firstName?.takeIf { it.isNotBlank() } ?: contact.displayName
        if (image != null) imageLoader.setAvatar(contact, image, texts.drop(1).lastOrNull())
    }

    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())
}
