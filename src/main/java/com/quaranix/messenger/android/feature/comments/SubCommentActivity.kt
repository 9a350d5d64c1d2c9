/*
 * Shows the sub-comment layout, passes the provider's live string for the shared-comment resource
 * to an ObserverDispatcher for this activity, and hands toolbar back-button clicks to a
 * ClickActionListener built on it.
 */
package com.quaranix.messenger.android.feature.comments

import android.os.Bundle
import android.widget.ImageButton
import base.BaseActivity
import app.ui.clicks.ClickActionListener
import app.ui.clicks.ObserverDispatcher
import com.quaranix.reisser.engage.android.R
import com.quaranix.reisser.engage.android.R.id as ResourceIds
import org.koin.android.ext.android.inject
import app.repository2.StringProvider

class SubCommentActivity : BaseActivity() {

    private val viewModel: StringProvider by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_comment)
        // Observing with the activity as owner ties updates to its lifecycle, so they stop once it
        // is destroyed.
        viewModel.getLiveString(R.string.shared_comment).observe(this, ObserverDispatcher(this))

        findViewById<ImageButton>(ResourceIds.detail_screen_toolbar_back).setOnClickListener(
            ClickActionListener(this)
        )
    }

}
