/*
 * Section-header decoration whose isHeader always returns false, so no row starts a section;
 * prepareHeader only blanks its SeparatorView text.
 */
package app.contacts.sections

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.HeaderItemDecoration

class EmptySectionHeaderDecoration(context: Context): HeaderItemDecoration<View>() {
    private val headerView: SeparatorView = SeparatorView(context)

    override fun prepareHeader(child: View, parent: RecyclerView) {
        headerView.setText("")
    }
    override fun getHeaderView(): View = headerView

    override fun isHeader(child: View, parent: RecyclerView): Boolean {
        return false
    }
}
