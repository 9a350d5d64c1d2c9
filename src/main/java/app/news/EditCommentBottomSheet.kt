/*
 * Shows a bottom sheet with a delete row for a comment. The caller passes a delete listener at
 * construction, and a sheet built without one closes itself in onCreate. The dialog's content is
 * inflated by hand in onCreateDialog.
 */
package app.news

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.ui.clicks.ClickActionListener
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EditCommentBottomSheet(
    val deleteCommentClickListener: View.OnClickListener? = null
) : BottomSheetDialogFragment() {

    companion object{
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation), the sheet has no comment to act on: it closes.
        if (deleteCommentClickListener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment creates a BottomSheetDialog, so this cast holds.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Inflated with no parent; setContentView below attaches it to the dialog.
        val layout = View.inflate(context, R.layout.bottom_sheet_edit_comment, null)
        // Clicks on the delete row go to a ClickActionListener built on this sheet.
        layout.findViewById<LinearLayout>(R.id.bottomSheetEditCommentDelete)
            .setOnClickListener(ClickActionListener(this))

        dialog.setContentView(layout)
        return dialog
    }
}
