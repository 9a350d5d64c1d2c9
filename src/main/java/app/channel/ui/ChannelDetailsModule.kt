// Module.saveMapping and Module.scopes are internal (@PublishedApi) in Koin 3.1.6.
@file:Suppress("INVISIBLE_REFERENCE")

package app.channel.ui

import app.callbacks.ChannelDetailsViewModel
import app.callbacks.ChannelMemberActionsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/**
 * Builds a Koin module by hand that registers four definitions in the scope keyed to
 * ChannelSingleDetailsActivity. The two view models are factories, while the members adapter and a
 * "ChannelId"-qualified String are scoped instances. Each BeanDefinition hands instance creation
 * to a factory object and is indexed with saveMapping under a key of type, qualifier and scope
 * qualifier. The scope qualifier is added to the module's scopes last.
 */
val channelDetailsModule: Module = module(false, { val module: Module = this
  // All definitions live in the scope of ChannelSingleDetailsActivity.
  val scopeQualifier = TypeQualifier(ChannelSingleDetailsActivity::class)
  // ScopeDSL here only carries the qualifier and the module; definitions are registered directly
  // instead of through its DSL functions.
  val scopeDsl = ScopeDSL(scopeQualifier, module)

  // View models: factory definitions flagged as view models.
  val detailsViewModel = BeanDefinition(
    scopeDsl.scopeQualifier, ChannelDetailsViewModel::class, null, ChannelDetailsViewModelFactory,
    Kind.Factory, emptyList()
  )
  // FactoryInstanceFactory runs ChannelDetailsViewModelFactory on every lookup, so each request
  // gets a new view model.
  scopeDsl.module.saveMapping(indexKey(detailsViewModel.primaryType, detailsViewModel.qualifier, detailsViewModel.scopeQualifier), FactoryInstanceFactory(detailsViewModel))

  val membersViewModel = BeanDefinition(
    scopeDsl.scopeQualifier, ChannelMemberActionsViewModel::class, null, ChannelMembersViewModelFactory,
    Kind.Factory, emptyList()
  )
  scopeDsl.module.saveMapping(indexKey(membersViewModel.primaryType, membersViewModel.qualifier, membersViewModel.scopeQualifier), FactoryInstanceFactory(membersViewModel))

  // Scoped single instances.
  val membersAdapter = BeanDefinition(
    scopeDsl.scopeQualifier, ChannelMembersAdapter::class, null, ChannelMembersAdapterFactory,
    Kind.Scoped, emptyList()
  )
  // ScopedInstanceFactory keeps one adapter per scope instance, so repeated lookups within the
  // same activity scope return the same adapter.
  scopeDsl.module.saveMapping(indexKey(membersAdapter.primaryType, membersAdapter.qualifier, membersAdapter.scopeQualifier), ScopedInstanceFactory(membersAdapter))

  // This qualifier must match the named("ChannelId") lookup in ChannelDetailsViewModelFactory, or
  // the String lookup finds no definition.
  val channelIdQualifier = named("ChannelId")
  val channelId = BeanDefinition(
    scopeDsl.scopeQualifier, String::class, channelIdQualifier, ChannelIdProvider,
    Kind.Scoped, emptyList()
  )
  scopeDsl.module.saveMapping(indexKey(channelId.primaryType, channelId.qualifier, channelId.scopeQualifier), ScopedInstanceFactory(channelId))

  // Records the activity's scope qualifier in the module's scope set so that scope is declared
  // when the module loads.
  module.scopes.add(scopeQualifier)
})
