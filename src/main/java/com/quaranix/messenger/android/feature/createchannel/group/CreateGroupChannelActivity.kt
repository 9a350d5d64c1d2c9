/*
 * Hosts group-channel creation: createFragment supplies a CreateGroupChannelFragment, the activity
 * owns its Koin scope, and activity results reach that fragment.
 */
package com.quaranix.messenger.android.feature.createchannel.group

import android.content.Intent
import app.contactgroup.di.CreateGroupChannelFragment
import app.features.BaseScreen
import ui.SingleFragmentActivity
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class CreateGroupChannelActivity : SingleFragmentActivity(), AndroidScopeComponent {

    /** The screen's own Koin scope, where its module's definitions live. */
    override val scope: Scope by activityScope()

    override fun createFragment(): BaseScreen = CreateGroupChannelFragment()

    override fun onActivityResult(requestCode: Int, resultCode: Int, dat: Intent?) {
        // After base handling, contactsFragment is cast to CreateGroupChannelFragment to forward
        // the result; another type there makes the cast throw.
        super.onActivityResult(requestCode, resultCode, dat)

        (contactsFragment as CreateGroupChannelFragment)
            .onActivityResult(requestCode, resultCode, dat)
    }
}
