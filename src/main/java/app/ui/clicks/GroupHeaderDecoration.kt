/*
 * Draws a group title above the first app of each group, reading groups from the adapter the list
 * shows. isHeader decides which rows start a group. prepareHeader then writes that row's group
 * into the single shared view returned by getHeaderView.
 */
package app.ui.clicks

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.HeaderItemDecoration
import com.quaranix.reisser.engage.android.R
import java.util.Locale

class GroupHeaderDecoration(
  context: Context,
  private val adapter: AppsAdapter
) : HeaderItemDecoration<View>() {

  private val headerView = AppGroupSeparatorView(context)

  override fun prepareHeader(child: View, parent: RecyclerView) {
    parent.getChildAdapterPosition(child).let {
      // A null group keeps the previous row's text, and a blank group falls back to the shared
      // apps title.
      adapter.apps[it].group?.let { group ->
        if (group.isBlank()) {
          headerView.setText(parent.resources.getString(R.string.shared_apps_navigation_title).uppercase(Locale.getDefault()))
        } else {
          headerView.setText(group.uppercase(Locale.getDefault()))
        }
      }
    }
  }

  override fun getHeaderView(): View {
    return headerView
  }

  override fun isHeader(child: View, parent: RecyclerView): Boolean {
    val position = parent.getChildAdapterPosition(child)

    if (position == 0) {
      return true
    }

    val previous = if (position > 0) adapter.apps[position - 1] else null
    val current = if (position >= 0) adapter.apps[position] else null

    // Example: groups A, A, B give headers at positions 0 and 2. A row without an adapter position
    // gets null for both values, so it is no header.
    return previous?.group != current?.group
  }
}
