package app.channel.ui

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import app.callbacks.ChannelDetailsViewModel
import app.callbacks.ChannelMemberActionsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity

val channelDetailsModule: Module = module(false) { val module: Module = this
  // All definitions live in the scope of ChannelSingleDetailsActivity.
  val scopeQualifier = TypeQualifier(ChannelSingleDetailsActivity::class)
  val scopeDsl = ScopeDSL(scopeQualifier, module)

  // View models: factory definitions flagged as view models.
  scopeDsl.viewModel<ChannelDetailsViewModel> { ChannelDetailsViewModelFactory(this, it) }
  scopeDsl.viewModel<ChannelMemberActionsViewModel> { ChannelMembersViewModelFactory(this, it) }
  // Scoped single instances.
  scopeDsl.scoped<ChannelMembersAdapter> { ChannelMembersAdapterFactory(this, it) }
  // Must equal the ChannelId name requested by ChannelDetailsViewModelFactory; change both
  // together.
  val channelIdQualifier = named("ChannelId")
  scopeDsl.scoped<String>(channelIdQualifier) { ChannelIdProvider(this, it) }
  // The scope qualifier is added to the module only after every definition has been registered.
  module.scope(scopeQualifier) {}
}
