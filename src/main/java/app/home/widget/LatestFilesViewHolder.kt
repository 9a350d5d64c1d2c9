/*
 * Binds the latest-files home widget. Each bind creates a new file adapter, then binds the title
 * and the empty-state subtitle as live strings. It forces those bindings to run, and then wires
 * the list with the subtitle view as its empty view. When the UI model carries file data, it
 * replaces the adapter's files and notifies the list.
 */
package app.home.widget

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.files.FileListAdapter
import app.homepage.widgets.WidgetViewHolder
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import app.ui.binding.LatestFilesWidgetBinding
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R

class LatestFilesViewHolder(
    private val binding: LatestFilesWidgetBinding,
    private val navigator: AppNavigator,
    private val translationsRepository: StringProvider,
    imageLoader: AvatarImageLoader
) : WidgetViewHolder(binding.root) {

    override fun bind(
        widget: WidgetEntry,
        position: Int
    ) {
        val adapter = FileListAdapter(navigator)
        val widgetSettings = widget.settings as WidgetSettings.LatestFilesWidgetSettings

        // The subtitle holds the "no files" text, and its view is used below as the list's empty
        // view.
        binding.subtitle = translationsRepository.getLiveString(R.string.widget_latest_files_empty)

        val titleText: String? = widgetSettings.title
        // A null or empty title uses the translated default, while any other text, blank included,
        // is wrapped as a fixed live value.
        if (titleText.isNullOrEmpty()) {
            binding.title = translationsRepository.getLiveString(R.string.widget_latest_files_default_title)
        } else {
            binding.title = MutableLiveData(titleText)
        }

        // Only a non-empty but blank title hides the title view; a missing title shows the default one
        binding.titleView.visibility = if (!titleText.isNullOrEmpty() && titleText.trim().isEmpty()) View.GONE else View.VISIBLE

        // Applies the pending title and subtitle bindings at once rather than on the next frame.
        binding.executePendingBindings()

        with (binding.recyclerView) {
            layoutManager = LinearLayoutManager(itemView.context)
            this.adapter = adapter
            emptyView = binding.subtitleView
        }

        val uiModel = widget.uiModel
        // Any other UI model leaves the new adapter empty.
        if (uiModel !is WidgetUiModel.LatestFilesWidgetUiModel) return
        val files = uiModel.latestFilesData

        synchronized(adapter) {
            adapter.files.clear()
            // A null data object or a null file list leaves the adapter cleared.
            files?.files?.let(adapter.files::addAll)
            adapter.notifyDataSetChanged()
        }
    }
}
