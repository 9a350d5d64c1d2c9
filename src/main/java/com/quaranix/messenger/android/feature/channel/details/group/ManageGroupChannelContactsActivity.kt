/*
 * Hosts ManageGroupChannelContactsFragment as its only fragment, under the activity's own Koin
 * scope. Group details starts it with channelId, groupName and contacts extras.
 */
package com.quaranix.messenger.android.feature.channel.details.group

import app.features.BaseScreen
import app.channel.listeners.ManageGroupChannelContactsFragment
import ui.SingleFragmentActivity
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class ManageGroupChannelContactsActivity : SingleFragmentActivity(), AndroidScopeComponent {

    /** The screen's own Koin scope, where its module's definitions live. */
    override val scope: Scope by activityScope()
    override fun createFragment(): BaseScreen = ManageGroupChannelContactsFragment()
}
