/*
 * Bottom sheet that asks the user to confirm leaving a community. The caller sets community before
 * showing it, and the sheet displays that community's name. The leave button passes the community
 * to listener.onCommunityClick and then dismisses. If the host context implements
 * CommunityActionListener, it becomes the listener on attach.
 */
package app.communities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.CommunityLeaveBottomsheetBinding

class LeaveCommunityDialog : BottomSheetDialogFragment() {

    /**
     * Neither field is kept in arguments or saved state. A sheet rebuilt by the system therefore
     * has a null community, and its leave button only dismisses.
     */
    var listener: CommunityActionListener? = null

    var community: Community? = null
    private lateinit var binding: CommunityLeaveBottomsheetBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host implements the interface, it replaces any listener assigned before the
        // sheet was shown.
        if (context is CommunityActionListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommunityLeaveBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared when the view goes away, so showing this same instance again needs community set
        // again.
        community = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback runs before dismiss. A null community or listener skips it and the sheet
        // just closes.
        binding.leaveButton.setOnClickListener {
            community?.let { listener?.onCommunityClick(it) }
            dismiss()
        }

        binding.cancelButton.setOnClickListener { dismiss() }

        // A null name shows as empty text.
        binding.communityName.setText(community?.name)
        binding.confirmationTitle.setText(getString(R.string.community_leave_confirmation_title, ""))
    }

    companion object {
    }
}
