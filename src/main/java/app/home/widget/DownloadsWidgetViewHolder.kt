/*
 * Binds a downloads widget. The title and empty-state text go to the data binding as LiveData, and
 * then a new WidgetAppAdapter, given the navigator, is filled with the configured files. bind
 * casts the settings to DownloadsWidgetSettings.
 */
package app.home.widget

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.homepage.widgets.WidgetViewHolder
import app.repository2.StringProvider
import app.ui.binding.WidgetDownloadsBinding
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import selrivan.WidgetAppAdapter

class DownloadsWidgetViewHolder constructor(
  private val binding: WidgetDownloadsBinding,
  private val navigator: AppNavigator,
  private val translationsRepository: StringProvider
) : WidgetViewHolder(binding.root) {

  override fun bind(widget: WidgetEntry, position: Int) {
    val adapter = WidgetAppAdapter(navigator)

    val downloads = widget.settings as WidgetSettings.DownloadsWidgetSettings

    binding.setEmptyTextData(
      translationsRepository.getLiveString(R.string.widget_downloads_empty)
    )
    // Null, "" or "   " all fall back to the translated default title. Any other title is shown
    // exactly as given.
    binding.setTitleData(
      if (downloads.title.isNullOrBlank()) {
        translationsRepository.getLiveString(R.string.widget_downloads_default_title)
      } else {
        MutableLiveData(downloads.title)
      }
    )
    // Applies the new binding variables at once rather than on the next frame, so the title and
    // empty text are current before the list is set up.
    binding.executePendingBindings()

    with(binding.list) {
      layoutManager = LinearLayoutManager(itemView.context)
      this.adapter = adapter
      setEmptyView(binding.emptyView)
    }
    // Cleared before filling, so null files leave the adapter empty; notifyDataSetChanged then
    // redraws all rows.
    synchronized(adapter) {
      adapter.items.clear()
      downloads.files?.let { adapter.items.addAll(it) }
      adapter.notifyDataSetChanged()
    }
  }
}
