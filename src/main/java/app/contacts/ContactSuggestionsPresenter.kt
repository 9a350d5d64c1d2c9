/*
 * Keeps one live paged query of the contact table per typed query. Each onQuery detaches the
 * shared observer from the previous stream before starting a new one, so only the latest query's
 * pages reach the adapter. onViewHidden detaches and drops the stream until the next query. The
 * adapter binds each contact's name and avatar and passes taps on.
 */
package app.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SimpleSQLiteQuery
import app.channel.store.SessionPrefs
import app.image.AvatarImageLoader
import app.model.Contact
import app.persistence.dao.ContactDao
import app.repository.ContactRepository
import com.quaranix.reisser.engage.android.R
import mentions.MentionsHelper
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/**
 * Suggests active colleagues whose name contains the typed query, from the stored contacts, for
 * an @mention; the signed-in user is left out. Picking one hands the contact to the text field.
 */
class ContactSuggestionsPresenter(
    private val imageLoader: AvatarImageLoader,
    fragmentManager: FragmentActivity,
    private val datePickerCallback: LifecycleOwner,
    private val dbExecutor: Executor,
    private val dbDispatcher: CoroutineContext,
    private val contactDao: ContactDao,
    private val contactRepository: ContactRepository,
    private val sessionPrefs: SessionPrefs,
) : MentionsHelper(fragmentManager) {

    private val adapter = SuggestionAdapter()
    private var suggestions: LiveData<PagedList<Contact>>? = null
    /**
     * Kept in one field so the same instance can be removed from an old stream; a new lambda per
     * query could not be detached.
     */
    private val observer = Observer<PagedList<Contact>> { adapter.submitList(it) }

    /**
     * Each call makes a new list view, and all of them share the one adapter and its current
     * pages.
     */
    override fun getView(): ViewGroup = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@ContactSuggestionsPresenter.adapter
    }

    override fun onQuery(query: CharSequence?) {
        suggestions?.removeObserver(observer)
        // Both values are bound as SQL arguments. A null query becomes "%%", so every non-null
        // displayName matches. "ann" becomes "%ann%", which also matches "Joanna" because SQLite's
        // LIKE ignores ASCII case.
        val search = SimpleSQLiteQuery(
            "SELECT * FROM contact WHERE active = 1 AND id != ? AND displayName LIKE ? " +
                "ORDER BY lastName COLLATE NOCASE ASC, firstName COLLATE NOCASE ASC",
            arrayOf(sessionPrefs.getUserId(), "%${query ?: ""}%"),
        )
        // Pages of PAGE_SIZE rows are loaded on dbExecutor, off the main thread, and are delivered
        // only while the lifecycle owner is started.
        suggestions = LivePagedListBuilder(contactDao.pageContacts(search), PAGE_SIZE)
            .setFetchExecutor(dbExecutor).build()
            .also { it.observe(datePickerCallback, observer) }
    }

    override fun onViewHidden() {
        suggestions?.removeObserver(observer)
        suggestions = null
    }

    private inner class SuggestionAdapter : PagedListAdapter<Contact, SuggestionViewHolder>(DIFF) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SuggestionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.mention_suggestion_item, parent, false))

        override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
            // A position whose page is not loaded yet has no item, so binding is skipped.
            val contact = getItem(position) ?: return
            holder.itemView.findViewById<TextView>(R.id.mentionSuggestionName).text = contact.displayName
            imageLoader.setAvatar(contact, holder.itemView.findViewById<ImageView>(R.id.avatar_view_image),
                holder.itemView.findViewById<TextView>(R.id.avatar_view_initials_text))
            holder.itemView.setOnClickListener { dispatchClick(contact) }
        }
    }

    private class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val PAGE_SIZE = 20
        /**
         * Rows match by contact id, and an equal contact keeps its row without rebinding.
         */
        private val DIFF = object : DiffUtil.ItemCallback<Contact>() {
            override fun areItemsTheSame(oldItem: Contact, newItem: Contact) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Contact, newItem: Contact) = oldItem == newItem
        }
    }
}
