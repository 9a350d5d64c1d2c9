/*
 * Lets the user name a new group chat, shows the selected members in a list, and either creates
 * the channel or hands the typed name back to the caller. Views are looked up in onCreate, while
 * the adapter, layout manager and other helpers are injected lazily through Koin and the store is
 * a Koin view model. The create button is driven by the text watcher and by the store's validation
 * and loading states. createGroupChannel runs the creation through the store, and the
 * createdChannel observer then opens the chat and finishes.
 */
package com.quaranix.messenger.android.feature.createchannel.groupname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.reisser.engage.android.R
import com.quaranix.reisser.engage.android.R.id.detail_screen_toolbar
import com.quaranix.reisser.engage.android.R.id.detail_screen_toolbar_back
import com.quaranix.reisser.engage.android.R.id.detail_screen_toolbar_title
import com.quaranix.reisser.engage.android.R.id.editTextGroupName
import com.quaranix.reisser.engage.android.R.id.fBtnCreateGroupChannel
import com.quaranix.reisser.engage.android.R.id.recyclerViewGroupNameActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import app.chat.attachment.requestFocusAndShowKeyboard
import groupname.ContactsGroupNameStore
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import app.channel.listeners.ChannelEditorActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import preferences.AppPreferences
import app.validation.InputLengthValidator

class GroupNameActivity : BaseActivity() {

    @JvmField
    val preferences: Lazy<AppPreferences> = inject()

    /**
     * Resolved only when onCreate reads value to attach it to the RecyclerView.
     */
    val contactsAdapter: Lazy<SelectedContactsAdapter> = inject()

    val groupNameText: Lazy<String> = inject(named("GroupName"))

    @JvmField
    val repository: Lazy<InputLengthValidator> = inject()

    /**
     * Store scoped to this activity, holding the members, the observed states and the disposables
     * for the create call.
     */
    val viewModel by viewModel<ContactsGroupNameStore>()

    val layoutManager: Lazy<LinearLayoutManager> = inject(named("SelectedContactsLayoutManager"))

    companion object {
        const val DEFAULT_RESULT = 0
    }

    /**
     * Back never closes with a cancelled result; it goes through returnGroupName, so the caller
     * always receives the current text.
     */
    override fun onBackPressed() {
        returnGroupName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_group_name)

        setSupportActionBar(findViewById(detail_screen_toolbar))

        // Clears the action bar's own title so only the custom toolbar title view shows text.
        supportActionBar?.setTitle(null as CharSequence?)

        findViewById<TextView>(detail_screen_toolbar_title).text = "${getString(R.string.messaging_create_group_channel)}"

        findViewById<RecyclerView>(recyclerViewGroupNameActivity).let {
            it.layoutManager = layoutManager.value
            it.adapter = contactsAdapter.value
        }

        // Starts disabled; the text watcher and the validation observer enable it later.
        findViewById<FloatingActionButton>(fBtnCreateGroupChannel).isEnabled = false
        findViewById<FloatingActionButton>(fBtnCreateGroupChannel).setOnClickListener { createGroupChannel() }

        findViewById<ImageButton>(detail_screen_toolbar_back).setOnClickListener { returnGroupName() }

        val groupNameEditText = findViewById<TextInputEditText>(editTextGroupName)
        // Caps input at 255 characters; assigning the array replaces any filters set from the
        // layout.
        groupNameEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(255))

        // Puts the cursor after any text already in the field.
        groupNameEditText.setSelection(groupNameEditText.text.toString().length)


        groupNameEditText.setOnEditorActionListener(ChannelEditorActionListener(this))
        groupNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Blank means empty or whitespace only, so "   " keeps the button disabled with the
            // grey tint, while any other character enables it with the action tint.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                with(findViewById<FloatingActionButton>(fBtnCreateGroupChannel)) {
                    if (s.isNullOrBlank()) {
                        isEnabled = false
                        backgroundTintList = ContextCompat.getColorStateList(
                            this@GroupNameActivity,
                            R.color.action_disabled_color
                        )
                    } else {
                        isEnabled = true
                        backgroundTintList = ContextCompat.getColorStateList(
                            this@GroupNameActivity,
                            R.color.action_color
                        )
                    }
                }
            }
        })
        groupNameEditText.requestFocusAndShowKeyboard()

        // Both this observer and the text watcher set isEnabled, so whichever fires last decides
        // the button's state.
        viewModel.validationState.observe(this@GroupNameActivity) {
            findViewById<FloatingActionButton>(fBtnCreateGroupChannel).isEnabled = it.isValid
        }
        // While loading is true the button, the back arrow and the name field are all disabled,
        // which blocks a second create call or edits mid-request.
        viewModel.loadingState.observe(this@GroupNameActivity) {
            findViewById<FloatingActionButton>(fBtnCreateGroupChannel).isEnabled = !it
            findViewById<ImageButton>(detail_screen_toolbar_back).isEnabled = !it
            findViewById<TextInputEditText>(editTextGroupName).isEnabled = !it
        }
        // The created group chat opens in place of this screen, as a new one-to-one chat does.
        viewModel.createdChannel.observe(this@GroupNameActivity) {
            getNavigator().openChannel(it, false)
            finish()
        }
    }

    /**
     * Single.using posts loading true before the repository call and posts false once the call
     * succeeds or fails or the subscription is disposed; success posts the channel to
     * createdChannel, whose observer in onCreate opens it.
     */
    fun createGroupChannel() {
        val store = viewModel
        val groupName = findViewById<TextInputEditText>(editTextGroupName).text.toString()
        val members = viewModel.members
        // the loading state stays set while the channel is being created
        store.disposables += Single.using(
            { store.loadingState.postValue(true) },
            { store.groupChannelRepository.createGroupChannel(members, groupName) },
            { store.loadingState.postValue(false) }
        ).subscribe(
            { store.createdChannel.postValue(it) },
            { store.errorHandler.handle(it) }
        )
    }

    /**
     * Sends the field text under the key "groupName" with RESULT_OK, so even an empty name comes
     * back as OK; the screen then finishes.
     */
    fun returnGroupName() {
        val intent = Intent()
        intent.putExtra(
            "groupName",
            findViewById<TextInputEditText>(editTextGroupName).text.toString()
        )
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
