/*
 * Draws date headers above notification rows, reusing one separator view for every header.
 * isHeader decides which children get a header. prepareHeader writes the child's date into the
 * shared view, and getHeaderView returns that same view. Because the view is shared, its text
 * always reflects the last prepared child.
 */
package app.home.notifications

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.home.notifications.NotificationsAdapter
import com.quaranix.messenger.android.io.persistence.data.NotificationTargetType
import com.quaranix.reisser.engage.android.R
import app.channel.HeaderItemDecoration
import app.common2.isToday
import app.common2.isYesterday
import app.common2.toCompactDateString
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class NotificationDateHeaderDecoration(
    private val context: Context,
    private val adapter: NotificationsAdapter,
) : HeaderItemDecoration<View>() {

    private val headerView = GrayListSeparatorView(context)

    override fun prepareHeader(child: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(child)
        // When pages is null or has no item here, the text is left unchanged and keeps the
        // previous date.
        val item = adapter.pages?.get(position) ?: return
        val created = item.notification.created
        val resources = context.resources
        headerView.setText(
            when {
                created.isToday -> resources.getString(R.string.shared_today)
                created.isYesterday -> resources.getString(R.string.shared_yesterday)
                else -> DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(Date(created))
            }
        )
    }

    override fun getHeaderView(): View = headerView

    override fun isHeader(child: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(child)
        // The first item gets a header unless it belongs to a list entry.
        return if (position == 0) {
            adapter.pages?.get(0)?.notification?.target?.name != NotificationTargetType.LIST_ENTRY.value
        } else {
            // The range checks mean a detached child reported at position -1 gets no header.
            val previousItem = if (position > 0) adapter.pages?.get(position - 1) else null
            val item = if (position >= 0) adapter.pages?.get(position) else null

            // A header marks a day change: both rows must exist and their compact date strings
            // must differ, so rows from the same day never get a header between them.
            item != null && previousItem != null &&
                item.notification.created.toCompactDateString() != previousItem.notification.created.toCompactDateString()
        }
    }
}
