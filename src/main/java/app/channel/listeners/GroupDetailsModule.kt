/*
 * Registers the dependencies of the group details activity in one Koin scope tied to that
 * activity: two view models, the members adapter and two named strings read from the launching
 * intent.
 */
package app.channel.listeners

import app.callbacks.ChannelDetailsViewModel
import app.callbacks.ChannelMemberActionsViewModel
import app.callbacks.ExtendedChannelDetailsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind

object GroupDetailsModule {
  val module: Module = org.koin.dsl.module {
    scope<ChannelGroupDetailsActivity> {
      // The bind lets a request for ChannelDetailsViewModel get this same instance as well.
      viewModel<ExtendedChannelDetailsViewModel>(definition = GroupDetailsViewModelDefinition) bind ChannelDetailsViewModel::class
      viewModel<ChannelMemberActionsViewModel>(definition = ManageContactsViewModelDefinition)
      scoped<ChannelMembersAdapter>(definition = ChannelMembersAdapterDefinition)
      // Consumers must ask with the same qualifiers, "ChannelId" and "GroupName", because both
      // entries share the String type.
      scoped<String>(named("ChannelId"), definition = ChannelIdArgument)
      scoped<String>(named("GroupName"), definition = GroupNameArgument)
    }
  }
}
