/*
 * Item decoration that shows one SectionHeaderView as the header above the child at position 1,
 * only while the view model reports uploading.
 */
package app.sharereceiver

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.HeaderItemDecoration

class SectionHeaderDecoration(
    context: Context,
    private val viewModel: ShareReceiverViewModel
) : HeaderItemDecoration<View>() {

    /**
     * Created once and returned by every getHeaderView call.
     */
    private val headerView = SectionHeaderView(context)

    override fun isHeader(child: View, parent: RecyclerView): Boolean {
        // A null uploading value counts as false, so no header is shown.
        return viewModel.uploading.value == true && getChildPosition(child) == 1
    }

    override fun getHeaderView() = headerView
}
