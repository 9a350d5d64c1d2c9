package com.quaranix.messenger.android.feature.channel.details.group

import app.features.BaseScreen
import app.channel.listeners.ManageGroupChannelContactsFragment
import ui.SingleFragmentActivity

class ManageGroupChannelContactsActivity : SingleFragmentActivity() {
    /**
     * Each call returns a new fragment instance.
     */
    override fun createFragment(): BaseScreen = ManageGroupChannelContactsFragment()
}
