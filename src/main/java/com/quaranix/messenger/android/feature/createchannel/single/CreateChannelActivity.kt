package com.quaranix.messenger.android.feature.createchannel.single

import app.channelcreate.CreateChannelContactsFragment
import app.features.BaseScreen
import ui.SingleFragmentActivity

/**
 * The activity shows only this contact-picking screen.
 */
class CreateChannelActivity : SingleFragmentActivity() {
    override fun createFragment(): BaseScreen = CreateChannelContactsFragment()
}
