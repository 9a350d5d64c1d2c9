package app.channellist

import app.chat.attachment.HorizontalDividerDecoration
import app.download3.markAsViewModel
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import day.DayRenderer
import declaration.BeanDefinitionContext
import definition.BeanDefinition
import definition.DefinitionKind
import definition.DefinitionOptions
import dsl.ModuleFactory
import kotlin.reflect.KClass
import message.MessageRenderer
import naming.LogFactory
import qualifier.ClassTypeKey
import qualifier.KoinQualifier
import registry.ModuleRegistry

object ChannelListModule {
	/**
	 * Every definition here shares one context, so each resolves only within the ChannelsFragment
	 * scope.
	 */
	val channelModule = ModuleFactory.createModule {
		// With an empty list, no secondary types are bound, so each bean resolves only by its own
		// class.
		val freeParams = listOf<KClass<*>>()

		// All definitions below belong to the scope of ChannelsFragment
		val qualifier = ClassTypeKey(ChannelsFragment::class)

		val ctx = BeanDefinitionContext(qualifier, definitions)
		// Throws ClassCastException if the context key is not a KoinQualifier.
		val key = ctx.key as KoinQualifier
		val store = ctx.definitions

		// Beans are created lazily, and override=false keeps a duplicate definition from replacing
		// this one.
		val options = DefinitionOptions(
			createdAtStart = false, override = false
		)

		val def = BeanDefinition(
			key,
			ChannelListViewModel::class,
			null,
			ChannelListModuleDefinition,
			DefinitionKind.Factory,
			freeParams,
			options
		)

		ModuleRegistry.register(store, def)
		// Tags the ChannelListViewModel definition registered just above as a view model.
		def.markAsViewModel()

		val key_1 = ctx.key as KoinQualifier
		val store_1 = ctx.definitions

		val options_1 = DefinitionOptions(
			createdAtStart = false, override = false
		)

		val def_1 = BeanDefinition(
			key_1,
			ChannelClickListener::class,
			null,
			ChannelListStoreFactory,
			DefinitionKind.Factory,
			freeParams,
			options_1
		)

		ModuleRegistry.register(store_1, def_1)

		val key_2 = ctx.key as KoinQualifier
		val store_2 = ctx.definitions

		// With this named qualifier, a lookup finds the divider only if it passes "ChannelDivider"
		// too.
		val def_2 = BeanDefinition(
			key_2,
			HorizontalDividerDecoration::class,
			LogFactory.qualifierOf("ChannelDivider"),
			ChannelDividerFactory,
			DefinitionKind.Factory,
			freeParams,
			DefinitionOptions(false, false)
		)

		ModuleRegistry.register(store_2, def_2)

		val key_3 = ctx.key as KoinQualifier
		val store_3 = ctx.definitions

		// As a Single, one adapter is reused across lookups, unlike the Factory definitions.
		val def_3 = BeanDefinition(
			key_3,
			ChannelsAdapter::class,
			null,
			ChannelsAdapterFactory,
			DefinitionKind.Single,
			freeParams,
			DefinitionOptions(false, false)
		)

		ModuleRegistry.register(store_3, def_3)

		val key_4 = ctx.key as KoinQualifier
		val store_4 = ctx.definitions

		val def_4 = BeanDefinition(
			key_4,
			ChannelActionModeCallback::class,
			null,
			ChannelListViewModelFactory,
			DefinitionKind.Single,
			freeParams,
			DefinitionOptions(false, false)
		)

		ModuleRegistry.register(store_4, def_4)

		val key_5 = ctx.key as KoinQualifier
		val store_5 = ctx.definitions

		// As a Factory, each lookup gets a new layout manager, since one cannot serve two
		// RecyclerViews.
		val def_5 = BeanDefinition(
			key_5,
			SmootherScrollingLinearLayoutManager::class,
			LogFactory.qualifierOf("ChannelLayoutManager"),
			ChannelLayoutManagerFactory,
			DefinitionKind.Factory,
			freeParams,
			DefinitionOptions(false, false)
		)

		ModuleRegistry.register(store_5, def_5)

		val key_6 = ctx.key as KoinQualifier
		val store_6 = ctx.definitions

		val def_6 = BeanDefinition(
			key_6,
			DayRenderer::class,
			null,
			ChannelSummaryFactory,
			DefinitionKind.Single,
			freeParams,
			DefinitionOptions(false, false)
		)

		ModuleRegistry.register(store_6, def_6)

		val key_7 = ctx.key as KoinQualifier
		val store_7 = ctx.definitions

		val def_7 = BeanDefinition(
			key_7,
			MessageRenderer::class,
			null,
			ChannelStateFactory,
			DefinitionKind.Single,
			freeParams,
			DefinitionOptions(false, false)
		)

		ModuleRegistry.register(store_7, def_7)

		scopes.add(qualifier)
	}
}
