/*
 * Shows a channel's attachments as a grid with an empty-state text, under a toolbar whose title
 * comes from the view model and whose tap goes back. The view model's attachments LiveData feeds
 * onAttachmentsChanged, which hands each new list to the injected adapter. The adapter and grid
 * layout manager are resolved lazily from Koin in this activity's scope, with parameters built
 * from the activity, so both are first created when onCreate touches them.
 */
package com.quaranix.messenger.android.feature.channel.media

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import channel.attachments.AttachmentSpanLookup
import channel.attachments.AttachmentsAdapter
import channel.attachments.ChannelMediaViewModel
import base.BaseActivity
import app.ui.binding.ActivityChannelAttachmentsBinding
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import app.download3.createParameters
import androidx.paging.PagedList
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.photo.AttachmentsListener
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class ChannelAttachmentsActivity : BaseActivity(R.layout.activity_channel_attachments),
    AttachmentsListener, AndroidScopeComponent {

    /** The screen's own Koin scope, where its module's definitions live. */
    override val scope: Scope by activityScope()
    val viewModel: ChannelMediaViewModel by viewModel()
    val binding by viewBinding(ActivityChannelAttachmentsBinding::bind)
    /**
     * Bound from the same content view as the main binding, so the toolbar's views have to be part
     * of this activity's layout.
     */
    private val toolBarBinding by viewBinding(ViewDetailScreenToolbarBinding::bind)

    val attachmentsAdapter by inject<AttachmentsAdapter> { createParameters(this) }
    private val gridLayoutManager by inject<GridLayoutManager> { createParameters(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Gives layout expressions the view model and lets their LiveData bindings update with
        // this activity's lifecycle.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Span sizes are set before the manager is attached, so the grid's first layout already
        // uses them.
        gridLayoutManager.spanSizeLookup = AttachmentSpanLookup(this)
        binding.attachmentsList.layoutManager = gridLayoutManager
        binding.attachmentsList.adapter = attachmentsAdapter
        binding.attachmentsList.setEmptyView(binding.emptyText)

        with(toolBarBinding) {
            viewModel.title.observe(this@ChannelAttachmentsActivity) { title ->
                toolbarTitle.text = title
            }
            toolbarTitle.setOnClickListener {
                // Tapping the title acts like the back button instead of having its own action.
                onBackPressed()
            }
        }

        viewModel.attachments.observe(this) { attachments ->
            onAttachmentsChanged(attachments)
        }
    }

    override fun onAttachmentsChanged(list: List<Attachment>) {
        // The list must really be a PagedList, since submitList here takes one and the cast throws
        // ClassCastException for any other List.
        attachmentsAdapter.submitList(list as PagedList<Attachment>)
    }
}
