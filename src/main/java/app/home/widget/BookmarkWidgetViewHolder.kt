/*
 * Binds a bookmark widget's settings into its row. It resolves the title and the empty-state text
 * as LiveData for the data binding, then fills a newly built BookmarkAdapter with the configured
 * bookmarks. bind casts the entry's settings to BookmarkingWidgetSettings, so any other settings
 * type throws ClassCastException.
 */
package app.home.widget

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.store.SessionPrefs
import app.features.UrlNavigator
import homepage.BookmarkAdapter
import app.homepage.widgets.WidgetViewHolder
import app.repository2.StringProvider
import app.ui.binding.WidgetBookmarkBinding
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R

class BookmarkWidgetViewHolder constructor(
  val binding: WidgetBookmarkBinding,
  private val urlNavigator: UrlNavigator,
  private val sharedPrefsStorage: SessionPrefs,
  private val translationRepository: StringProvider
) : WidgetViewHolder(binding.root) {

  override fun bind(widget: WidgetEntry, position: Int) {
    val settings = widget.settings as WidgetSettings.BookmarkingWidgetSettings
    binding.setEmptyTextData(
      translationRepository.getLiveString(R.string.widget_bookmark_empty)
    )
    // A title of only whitespace counts as missing: "  " trims to empty and falls back to the
    // translated default, while " Links " passes the check and is shown untrimmed.
    binding.setTitleData(
      if (settings.title?.trim()?.isNotEmpty() == true) {
        MutableLiveData(settings.title)
      } else {
        translationRepository.getLiveString(R.string.widget_bookmark_default_title)
      }
    )

    // A fresh adapter is built on every bind and replaces the list's previous one, so no rows
    // carry over from the widget this holder showed before.
    val adapter = BookmarkAdapter(urlNavigator, sharedPrefsStorage)
    with(binding.bookmarkList) {
      layoutManager = LinearLayoutManager(itemView.context)
      this.adapter = adapter
      setEmptyView(binding.emptyView)
    }
    // The list is cleared first, so a null bookmarks list leaves the adapter with no items;
    // notifyDataSetChanged then redraws every row.
    synchronized(adapter) {
      adapter.items.clear()
      settings.bookmarks?.let { adapter.items.addAll(it) }
      adapter.notifyDataSetChanged()
    }
  }
}
