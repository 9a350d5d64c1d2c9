/*
 * Shows a bottom sheet for an avatar or a cover image, with a row to change the image and a row to
 * remove it. The constructor flags pick the labels for both rows and whether the remove row is
 * shown. The two listeners are attached to the rows when the dialog is built.
 */
package app.telrera

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AvatarOrCoverBottomSheet(
    val changeAvatarOrCoverClickListener: View.OnClickListener? = null,
    val removeAvatarOrCoverClickListener: View.OnClickListener? = null,
    val showRemoveOption: Boolean = false,
    val isAvatar: Boolean = false
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation), the sheet has lost its rows' actions: it closes.
        if (changeAvatarOrCoverClickListener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The layout is inflated without a parent and becomes the dialog's content only at the
        // end.
        val contentView: View = View.inflate(requireContext(), R.layout.bottom_sheet_edit_avatar_or_cover_layout, null)

        // When isAvatar is true, both rows get the avatar strings. When it is false, which is the
        // default, they get the cover strings.
        if (isAvatar) {
            contentView.findViewById<TextView>(R.id.deleteAvatarOrCoverText).text = getString(R.string.contact_delete_avatar)
            contentView.findViewById<TextView>(R.id.changeAvatarOrCoverText).text = getString(R.string.contact_change_avatar)
        } else {
            contentView.findViewById<TextView>(R.id.deleteAvatarOrCoverText).text = getString(R.string.contact_delete_cover)
            contentView.findViewById<TextView>(R.id.changeAvatarOrCoverText).text = getString(R.string.contact_change_cover)
        }

        // A null listener leaves this row with no action.
        contentView.findViewById<LinearLayout>(R.id.changeAvatarOrCoverLayout).setOnClickListener(changeAvatarOrCoverClickListener)
        contentView.findViewById<LinearLayout>(R.id.deleteAvatarOrCoverLayout).apply {
            setOnClickListener(removeAvatarOrCoverClickListener)
            // When showRemoveOption is false, the remove row is set to GONE. It then takes no
            // space and cannot be tapped, though its listener stays attached.
            if (!showRemoveOption) {
                visibility = View.GONE
            }
        }
        dialog.setContentView(contentView)
        return dialog
    }
}
