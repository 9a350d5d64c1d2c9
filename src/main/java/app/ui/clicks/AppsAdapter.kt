/*
 * Shows a list of apps in a RecyclerView and draws neighbouring apps that share a group as one
 * section with rounded outer corners. Each bind gives a row its title, an icon picked by the app
 * key, a remove icon that is hidden for default tab keys, and a click listener built from the
 * holder and the app.
 */
package app.ui.clicks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.repository2.StringProvider
import app.ui.binding.AppItemBinding
import apptabs.AppTabsConfig
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.reisser.engage.android.R
import themeutil.getThemedDrawable
import viewutil.ViewInsetsHelper

class AppsAdapter(
    private val appClickHandler: AppClickListener,
    private val translationsRepository: StringProvider,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sections come only from adjacency: apps of one group that are not next to each other form
     * separate sections.
     */
    var apps: ArrayList<AppResponse> = arrayListOf()

    override fun getItemCount() = apps.size

    class AppViewHolder(
        val binding: AppItemBinding,
        val clickHandler: AppClickListener,
        translationsRepository: StringProvider,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Looked up once when the holder is created and reused on every bind of a manage_app row.
         */
        val translatedTitle: LiveData<String> = translationsRepository.getLiveString(R.string.settings_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AppViewHolder(
            AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    // Insets are set once per inflated row, not on each bind.
                    insets = ViewInsetsHelper.getInsets(parent)
                },
            appClickHandler,
            translationsRepository,
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates AppViewHolder, so this cast holds.
        holder as AppViewHolder
        val app = apps[position]
        // The short-circuit stops neighbours beyond either end from being read. For groups [A, A,
        // B], position 0 is first, position 1 is last because B follows, and position 2 is both
        // first and last.
        val isFirstItem = position == 0 || apps[position - 1].group != app.group
        val isLastItem = position == itemCount - 1 || apps[position + 1].group != app.group

        with(holder.binding) {
            root.setOnClickListener(ItemClickListener(holder, app))
            // Keys other than manage_app wrap displayName in a new MutableLiveData with a fixed
            // value on each bind.
            setTitle(
                if (app.key == "manage_app") {
                    holder.translatedTitle
                } else MutableLiveData(app.displayName),
            )

            // Unknown keys fall back to the wiki icon.
            icon.setImageResource(
                when (app.key) {
                    "timeline" -> R.drawable.ic_timeline_app
                    "blog" -> R.drawable.ic_blog_app
                    "wiki" -> R.drawable.ic_wiki_app
                    "events" -> R.drawable.ic_events_app
                    "list" -> R.drawable.ic_list_app
                    "file-library" -> R.drawable.ic_documents_app
                    "form" -> R.drawable.ic_form_app
                    "forum" -> R.drawable.ic_forum_app
                    "content" -> R.drawable.ic_content_app
                    "championship" -> R.drawable.ic_champions_app
                    "task" -> R.drawable.ic_tasks_app
                    "manage_app" -> R.drawable.ic_settings
                    else -> R.drawable.ic_wiki_app
                },
            )

            removeIcon.isGone = app.key in AppTabsConfig.DEFAULT_TAB_KEYS

            // Items of the same group form one section with rounded outer corners
            when {
                // A section with only one item gets all four corners rounded.
                isFirstItem && isLastItem -> {
                    frame.background = null
                    container.background = ContextCompat.getDrawable(root.context, R.drawable.section_item_all_round_background)
                }
                // Each branch sets both frame and container backgrounds, so a recycled view keeps
                // nothing from its previous position.
                isFirstItem -> {
                    frame.background = null
                    container.background = ContextCompat.getDrawable(root.context, R.drawable.section_item_top_background)
                }
                isLastItem -> {
                    frame.background = null
                    container.background = ContextCompat.getDrawable(root.context, R.drawable.section_item_bottom_background)
                }
                else -> {
                    // Middle rows get a plain coloured frame and the themed selectable background,
                    // while edge rows clear the frame.
                    frame.setBackgroundColor(ContextCompat.getColor(root.context, R.color.background_white))
                    container.background = root.context.getThemedDrawable(R.attr.selectableItemBackground)
                }
            }

            // Applies the binding changes now rather than on the next frame, so a recycled row
            // does not briefly show old content.
            executePendingBindings()
        }
    }
}
