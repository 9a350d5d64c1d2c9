/*
 * Shows the details screen of a single channel: a toolbar whose title follows the view model, a
 * list of channel members, and a button that archives the channel. The view model and the members
 * adapter come from Koin, resolved in this activity's own scope, and reach the base class through
 * the overridden getters.
 */
package com.quaranix.messenger.android.feature.channel.details.single

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ChannelDetailsBaseActivity
import callbacks.ChannelDetailsViewModel
import com.quaranix.messenger.android.databinding.ActivityChannelDetailsBinding
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import app.input.ClipboardHelper
import app.list.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class ChannelSingleDetailsActivity :
    ChannelDetailsBaseActivity<ChannelDetailsViewModel>(R.layout.activity_channel_details), AndroidScopeComponent {

    /** The screen's own Koin scope, where its module's definitions live. */
    override val scope: Scope by activityScope()

    /**
     * Renames the property's JVM getter so it does not clash with the getViewModel() override
     * below, which would otherwise have the same signature.
     */
    @get:JvmName("detailsViewModel")
    val viewModel: ChannelDetailsViewModel by viewModel()

    override fun getViewModel(): ChannelDetailsViewModel = viewModel
    private val binding by viewBinding(ActivityChannelDetailsBinding::bind)

    /**
     * Same renaming as for viewModel, so the property getter and the getMembersAdapter() override
     * can both exist on the JVM.
     */
    @get:JvmName("membersAdapterValue")
    val membersAdapter: ChannelMembersAdapter by inject()

    override fun getMembersAdapter(): ChannelMembersAdapter = membersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the data-bound layout observe LiveData with this activity's lifecycle.
        binding.lifecycleOwner = this

        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(this@ChannelSingleDetailsActivity)
            recyclerView.adapter = membersAdapter

            setSupportActionBar(toolbar)
            // Observed with the activity as owner, so title updates stop once the activity is
            // destroyed.
            viewModel.toolbarUpdate.observe(this@ChannelSingleDetailsActivity) { update ->
                toolbar.title = update.toolbarTitle
            }

            toolbar.setNavigationOnClickListener {
                finish()
            }

            membersHeader.text = getString(R.string.messaging_channel_details)
            leaveChannelButton.text = getString(R.string.messaging_channel_archive)
            // The button labelled for archiving only hands the work to the view model.
            leaveChannelButton.setOnClickListener {
                viewModel.archiveChannel()
            }
        }
    }

    /**
     * The passed state is not read; each call just refreshes the clipboard helper with the view
     * model's current channel.
     */
    override fun setChannel(pagedListState: ViewState) {
        ClipboardHelper.refresh(viewModel.channel)
    }
}
