/*
 * Bottom sheet that offers copy-link, report and delete actions for a MoreOption item and forwards
 * each tap to a TimelineItemOptionsCallback. showOptions stores the callback, the item and the two
 * flags, then shows the fragment. onCreateDialog later inflates the layout, wires the rows and
 * hides any row whose flag is off. For this reason the fields must be set before the dialog is
 * created.
 */
package app.timeline

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.moreoptions.MoreOption
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.core.component.KoinComponent

class TimelineBottomSheet : BottomSheetDialogFragment(), KoinComponent {
    /**
     * This is lateinit, so reading it before showOptions has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: TimelineItemOptionsCallback
    lateinit var moreOptionItem: MoreOption
    private var showDelete: Boolean = false
    private var showReport: Boolean = false

    fun <T : MoreOption> showOptions(
        fragmentManager: FragmentManager,
        moreOptionItem: T,
        showDelete: Boolean,
        showReport: Boolean = false,
        callback: TimelineItemOptionsCallback
    ): TimelineBottomSheet {
        this.callback = callback
        this.moreOptionItem = moreOptionItem
        this.showDelete = showDelete
        this.showReport = showReport
        // show commits a fragment transaction, so onCreateDialog runs after the fields above are
        // already assigned.
        this.show(fragmentManager, "TimelineBottomSheet")
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView: View = View.inflate(context, R.layout.bottom_sheet_timeline_item, null)
        dialog.setContentView(contentView)

        // The non-null assertion throws if the layout lacks this row id.
        contentView.findViewById<LinearLayout>(R.id.bottomSheetTimelineCopyLink)!!
            .setOnClickListener {
                callback.onCopyLink(moreOptionItem)
            }

        // A hidden row gets no click listener at all.
        if (showReport) {
            contentView.findViewById<LinearLayout>(R.id.bottomSheetTimelineReportItem)!!
                .setOnClickListener {
                    callback.onReport(moreOptionItem)
                }
        } else {
            contentView.findViewById<LinearLayout>(R.id.bottomSheetTimelineReportItem)!!
            .visibility = View.GONE
        }

        if (showDelete) {
            contentView.findViewById<LinearLayout>(R.id.bottomSheetTimelineDeleteItem)!!
                .setOnClickListener {
                    callback.onDelete(moreOptionItem)
                    // Only delete dismisses the sheet; copy link and report leave it open.
                    dismiss()
                }
        } else {
            contentView.findViewById<LinearLayout>(R.id.bottomSheetTimelineDeleteItem)!!
                .visibility = View.GONE
        }

        return dialog
    }
}
