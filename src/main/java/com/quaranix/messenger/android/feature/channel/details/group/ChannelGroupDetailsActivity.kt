/*
 * Shows a group channel's details: the member list in the injected ChannelMembersAdapter, a
 * toolbar title from detailsTitle, and an editable group name. observeViewModel stores the loaded
 * channel, refreshes the options menu, and seeds groupViewModel.groupName and the name field. The
 * text watcher compares the field against that name to show, enable or hide the save button.
 * saveGroupName starts a channel update on the view model's scheduler and closes the screen.
 * Admins get a menu entry that opens ManageGroupChannelContactsActivity with the current members
 * other than the signed-in user.
 */
package com.quaranix.messenger.android.feature.channel.details.group

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ChannelDetailsBaseActivity
import channeldetails.ChannelDetailsViewModel
import channeldetails.ChannelUpdateCallable
import app.callbacks.EditStateConsumer
import app.callbacks.ExtendedChannelDetailsViewModel
import com.quaranix.messenger.android.databinding.ActivityChannelGroupDetailsBinding
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import app.chat.attachment.hideKeyboard
import io.reactivex.Single
import app.model.Channel2
import app.model.ChannelMemberItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.list.ViewState
import app.channel.ChannelTaskFunction
import app.channel.listeners.ChannelActivityClickListener
import app.validation.InputLengthValidator
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class ChannelGroupDetailsActivity : ChannelDetailsBaseActivity<ExtendedChannelDetailsViewModel>(R.layout.activity_channel_group_details), AndroidScopeComponent {

    /** The screen's own Koin scope, where its module's definitions live. */
    override val scope: Scope by activityScope()

    /**
     * Handed to the base class through getMembersAdapter and set on the RecyclerView in onCreate,
     * so both use this one instance.
     */
    private val channelMembersAdapter: ChannelMembersAdapter by inject()
    private val channelDetailsViewModel: ChannelDetailsViewModel by viewModel()
    /**
     * The cast runs on first access and throws ClassCastException if the details view model is not
     * an ExtendedChannelDetailsViewModel.
     */
    private val groupViewModel: ExtendedChannelDetailsViewModel by lazy {
        viewModel as ExtendedChannelDetailsViewModel
    }
    private val groupNameValidator: InputLengthValidator by inject()
    private val binding by viewBinding(ActivityChannelGroupDetailsBinding::bind)
    private var channel: Channel2 = Channel2.NONE

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getViewModel override, which
     * returns the extended type.
     */
    @get:JvmName("detailsViewModel")
    val viewModel: ChannelDetailsViewModel
        get() = channelDetailsViewModel

    override fun getViewModel(): ExtendedChannelDetailsViewModel = groupViewModel

    /**
     * Renamed for the same reason, so it does not clash with the getMembersAdapter override.
     */
    @get:JvmName("membersAdapterValue")
    val membersAdapter: ChannelMembersAdapter
        get() = channelMembersAdapter

    override fun getMembersAdapter(): ChannelMembersAdapter = membersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // The lifecycle owner lets LiveData expressions in the bound layout update while this
        // screen is active.
        binding.lifecycleOwner = this

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = membersAdapter

        setSupportActionBar(findViewById<Toolbar>(R.id.detail_screen_toolbar))
        // The toolbar's own title is cleared so that only its title view, fed from detailsTitle, shows
        // a title.
        supportActionBar?.title = null
        viewModel.detailsTitle.observe(this, Observer {
            findViewById<TextView>(R.id.detail_screen_toolbar_title).text = it
        })
        findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener { finish() }

        with(binding.channelGroupDetailsActivityTextInput) {
            // The filter caps typed input at 255 characters; saveGroupName still checks the length
            // with groupNameValidator.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(255))
            setOnEditorActionListener { textView, i, keyEvent ->
                if (i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_NULL) {
                    saveGroupName()
                    true
                } else
                    false
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                    // Example: with groupName "Team", typing "Team2" shows an enabled button with
                    // the action tint. Typing "   " shows it disabled with the disabled tint.
                    // Typing "Team" again hides it.
                    if (charSequence?.toString() != groupViewModel.groupName) {
                        binding.fab.visibility = View.VISIBLE
                        binding.fab.apply {
                            if (charSequence == null || charSequence.isBlank()) {
                                isEnabled = false
                                backgroundTintList = ContextCompat.getColorStateList(context, R.color.action_disabled_color)
                            } else {
                                isEnabled = true
                                backgroundTintList = ContextCompat.getColorStateList(context, R.color.action_color)
                            }
                        }
                    }
                    if (charSequence?.toString() == groupViewModel.groupName) {
                        binding.fab.visibility = View.GONE
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
        }

        binding.fab.setOnClickListener {
            saveGroupName()
        }

        // The leave entry (titleView, labelled by the binding's leaveLabel) asks to leave the group.
        binding.titleView.setOnClickListener(ChannelActivityClickListener(this, 2))
    }

    fun saveGroupName() {
        // If the layout has no edit text or no text, nothing is saved and the screen stays open.
        binding.searchInputLayout.editText?.text?.let { editable ->
            if (groupNameValidator.isValidLength(editable)) {
                val groupViewModel = groupViewModel
                val groupName = editable.toString()
                // Only update when a real channel is loaded, a user is signed in and the name is not blank
                if (groupViewModel.channelId != Channel2.NONE.id &&
                    !groupViewModel.settings.userId.isBlank() &&
                    !groupName.isBlank()
                ) {
                    @Suppress("UNCHECKED_CAST")
                    val disposable = Single.using<Any, Any>(
                        ChannelUpdateCallable(groupViewModel),
                        ChannelTaskFunction(groupViewModel, groupName) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>,
                        EditStateConsumer(groupViewModel, 0)
                    )
                        .subscribeOn(groupViewModel.scheduler)
                        .subscribe({ }, EditStateConsumer(groupViewModel, 1))
                }
                // The screen closes as soon as the length check passes. This happens even when the
                // guard above skips the update, and before a started update completes.
                finish()
            } else
                viewModel.maxLengthError.observe(this, Observer {
                    binding.searchInputLayout.apply {
                        error = it
                    }
                })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.group_details_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.groupDetailsMenuAddMember) {
            val navigator = navigator
            val channel = channel
            // The signed-in user is left out of the contacts. With no list loaded yet the list is
            // empty.
            val contacts = membersAdapter.currentList?.filter { it.member.id != settings.userId }?.map { it.member }.orEmpty()
            // While no channel has arrived, the tap is consumed but nothing opens.
            if (channel != Channel2.NONE) {
                val intent = Intent(navigator.activity, ManageGroupChannelContactsActivity::class.java)
                intent.putExtra("channelId", channel.id)
                intent.putExtra("groupName", channel.name)
                intent.putParcelableArrayListExtra("contacts", ArrayList(contacts))
                navigator.activity.startActivity(intent)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Returning false hides the menu. invalidateOptionsMenu in observeViewModel reruns this
        // check once the channel loads, and a null admins list counts as not admin.
        val userId = settings.userId
        // The menu is only shown to admins of the channel
        return !userId.isBlank() && (channel.admins?.contains(userId) ?: false)
    }

    /**
     * Does nothing; the channel is taken from viewModel.channel in observeViewModel.
     */
    override fun setChannel(pagdListState: ViewState) {
    }

    override fun showMembers(members: PagedList<ChannelMemberItem>) {
        super.showMembers(members)
        // PagedList.size includes placeholder positions when placeholders are enabled, so the
        // count may exceed the loaded rows.
        viewModel.translate(R.string.messaging_channel_members_count, members.size).observe(this, Observer {
            binding.membersTitle.text = it
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.channel.observe(this, Observer {
            channel = it
            invalidateOptionsMenu()
            // The group's current name fills the name field; the save button shows once the text differs.
            groupViewModel.groupName = it.name.orEmpty()
            binding.channelGroupDetailsActivityTextInput.setText(it.name)
        })
    }

    override fun onPause() {
        super.onPause()
        binding.channelGroupDetailsActivityTextInput.apply {
            // The keyboard is only hidden when the activity is closing, not on a temporary pause.
            if (isFinishing) hideKeyboard()
        }
    }
}
