/*
 * Shows the channel-creation contacts screen as the only fragment of an activity that keeps its
 * own Koin scope.
 */
package com.quaranix.messenger.android.feature.createchannel.single

import app.channelcreate.CreateChannelContactsFragment
import app.features.BaseScreen
import ui.SingleFragmentActivity
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class CreateChannelActivity : SingleFragmentActivity(), AndroidScopeComponent {

    /** The screen's own Koin scope, where its module's definitions live. */
    override val scope: Scope by activityScope()
    /**
     * Builds a new contacts fragment every time it is called.
     */
    override fun createFragment(): BaseScreen = CreateChannelContactsFragment()
}
