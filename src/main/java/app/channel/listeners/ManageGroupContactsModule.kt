/*
 * Declares a Koin scope for the manage contacts activity that has no definitions of its own yet.
 */
package app.channel.listeners

import com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsActivity
import org.koin.core.module.Module

object ManageGroupContactsModule {
  val module: Module = org.koin.dsl.module {
    scope<ManageGroupChannelContactsActivity> {
    }
  }
}
