/*
 * Bottom sheet of actions on one channel member. onAttach resolves ChannelMemberActionsViewModel
 * from the activity's scope with the activity as owner, so it must run before onCreateDialog binds
 * that view model into the layout. onCreateDialog reads the contact and channel from the arguments
 * and shows promote, demote or remove according to the user's role. When the user has no id, is
 * not an admin of the channel, looks at themselves, or the channel is SINGLE, it opens the contact
 * through removeContact instead, which always dismisses the sheet.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.channel.store.SessionPrefs
import app.download3.createParameters
import app.download3.resolveViewModel
import app.model.Channel2
import app.model.Contact
import app.ui.clicks.ObserverDispatcher
import base.BaseActivity
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ChannelContactBinding
import org.koin.android.ext.android.inject
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner

class ContactOptionsSheet : BottomSheetDialogFragment() {

    /**
     * Koin's inject is lazy, so requireActivity is called only when a navigation first runs, by
     * which time the sheet is attached.
     */
    private val actionService: AppNavigator by inject { createParameters(this.requireActivity() as BaseActivity) }
    private val sharedPrefs: SessionPrefs by inject()

    private lateinit var binding: ChannelContactBinding
    lateinit var contact: Contact
    lateinit var channel: Channel2
    private lateinit var promoteView: TextView
    private lateinit var demoteView: TextView
    private lateinit var removeView: TextView
    lateinit var viewModel: ChannelMemberActionsViewModel

    /**
     * Opens the contact's details, passing on the recreateHomeActivity argument (true when
     * absent). If that throws, the no-permission label is observed instead, and the sheet is
     * dismissed in either case.
     */
    fun removeContact() {
        try {
            actionService.openContactDetailsById(
                    contact.id,
                    arguments?.getBoolean("recreateHomeActivity", true) ?: true
            )
        } catch (e: Exception) {
            viewModel.noPermissionLabel.observe(this, ObserverDispatcher(this))
        } finally {
            dismiss()
        }
    }

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = context as BaseActivity
        // With the activity as owner, every sheet shown on that activity gets the same view model
        // instance.
        viewModel = activity.scope.resolveViewModel(
                null,
                null,
                { ViewModelOwner.from(activity) },
                ChannelMemberActionsViewModel::class,
                null
        )
        viewModel.loading.observe(activity, LoadingObserver(activity, 0))
    }

    @SuppressLint("WrongConstant")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        binding = ChannelContactBinding.inflate(bottomSheetDialog.layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        promoteView = binding.bottomSheetChannelContactPromote
        demoteView = binding.bottomSheetChannelContactDemote
        removeView = binding.bottomSheetChannelContactRemoveContact
        binding.bottomSheetChannelContactViewContact.setOnClickListener(ContactRoleClickListener(this, 0))
        bottomSheetDialog.setContentView(binding.root)
        // Missing arguments fall back to the EMPTY contact and channel rather than failing.
        contact = arguments?.getParcelable("contact") ?: Contact.EMPTY
        channel = arguments?.getParcelable("channel") ?: Channel2.EMPTY
        val userId = sharedPrefs.getUserId()
        // Only a channel admin looking at another member gets the member actions;
        // otherwise the contact is opened directly.
        if (userId != contact.id && !userId.isBlank() && channel.admins?.contains(userId) == true) {
            // Example: admin user u1 viewing member c2 in a GROUP where c2 is not an admin falls
            // to the last branch, which hides demote and leaves promote and remove. Were c2 an
            // admin, promote would be hidden instead.
            if (channel.admins?.contains(contact.id) == true && channel.type == ChannelType.GROUP) {
                promoteView.visibility = View.GONE
            } else if (channel.type == ChannelType.SINGLE) {
                promoteView.visibility = View.GONE
                demoteView.visibility = View.GONE
                removeView.visibility = View.GONE
                removeContact()
            } else {
                demoteView.visibility = View.GONE
            }
        } else {
            promoteView.visibility = View.GONE
            demoteView.visibility = View.GONE
            removeView.visibility = View.GONE
            removeContact()
        }
        // Listeners are attached in every case, including to hidden views and after removeContact
        // has dismissed the sheet.
        promoteView.setOnClickListener(ContactRoleClickListener(this, 1))
        demoteView.setOnClickListener(ContactRoleClickListener(this, 2))
        removeView.setOnClickListener(ContactRoleClickListener(this, 3))
        return bottomSheetDialog
    }

    companion object {
        /** The first index of the sheet's options. */
        const val INITIAL_INDEX = 0
    }


}
