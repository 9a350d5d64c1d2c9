// Module.saveMapping and Module.scopes are internal (@PublishedApi) in Koin 3.1.6.
@file:Suppress("INVISIBLE_REFERENCE")

package app.channellist

import app.chat.attachment.HorizontalDividerDecoration
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import day.DayRenderer
import org.koin.dsl.ScopeDSL
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.dsl.module
import kotlin.reflect.KClass
import message.MessageRenderer
import org.koin.core.qualifier.named
import org.koin.core.qualifier.TypeQualifier

/**
 * Its definitions resolve only inside a scope opened for ChannelsFragment.
 */
object ChannelListModule {
	val channelModule = module {
		// With no secondary types, each definition is found only by its primary class. For
		// example, the NavigatingChannelClickListener is found as ChannelClickListener and not by
		// its own class.
		val freeParams = listOf<KClass<*>>()

		// All definitions below belong to the scope of ChannelsFragment
		val qualifier = TypeQualifier(ChannelsFragment::class)

		val ctx = ScopeDSL(qualifier, this)
		// The scope qualifier and module stay the same for every block below; each block reads
		// them again.
		val key = ctx.scopeQualifier
		val store = ctx.module

		val def = BeanDefinition(
			key,
			ChannelListViewModel::class,
			null,
			ChannelListModuleDefinition,
			Kind.Factory,
			freeParams,
		)

		// The lookup key combines the primary type, the optional name and the scope qualifier, so
		// a get must match all three to find this entry.
		store.saveMapping(indexKey(def.primaryType, def.qualifier, def.scopeQualifier), FactoryInstanceFactory(def))

		val key_1 = ctx.scopeQualifier
		val store_1 = ctx.module

		val def_1 = BeanDefinition(
			key_1,
			ChannelClickListener::class,
			null,
			ChannelListStoreFactory,
			Kind.Factory,
			freeParams,
		)

		// A Factory kind gives a new listener on every get.
		store_1.saveMapping(indexKey(def_1.primaryType, def_1.qualifier, def_1.scopeQualifier), FactoryInstanceFactory(def_1))

		val key_2 = ctx.scopeQualifier
		val store_2 = ctx.module

		val def_2 = BeanDefinition(
			key_2,
			HorizontalDividerDecoration::class,
			named("ChannelDivider"),
			ChannelDividerFactory,
			Kind.Factory,
			freeParams,
		)

		// The named qualifier means an unqualified get of HorizontalDividerDecoration in this
		// scope does not find this entry; callers must pass named("ChannelDivider").
		store_2.saveMapping(indexKey(def_2.primaryType, def_2.qualifier, def_2.scopeQualifier), FactoryInstanceFactory(def_2))

		val key_3 = ctx.scopeQualifier
		val store_3 = ctx.module

		val def_3 = BeanDefinition(
			key_3,
			ChannelsAdapter::class,
			null,
			ChannelsAdapterFactory,
			Kind.Scoped,
			freeParams,
		)

		// A Scoped kind builds one adapter per ChannelsFragment scope and reuses it for later gets
		// in that scope.
		store_3.saveMapping(indexKey(def_3.primaryType, def_3.qualifier, def_3.scopeQualifier), ScopedInstanceFactory(def_3))

		val key_4 = ctx.scopeQualifier
		val store_4 = ctx.module

		val def_4 = BeanDefinition(
			key_4,
			ChannelActionModeCallback::class,
			null,
			ChannelListViewModelFactory,
			Kind.Scoped,
			freeParams,
		)

		// This entry provides ChannelActionModeCallback, whatever the factory's name suggests.
		store_4.saveMapping(indexKey(def_4.primaryType, def_4.qualifier, def_4.scopeQualifier), ScopedInstanceFactory(def_4))

		val key_5 = ctx.scopeQualifier
		val store_5 = ctx.module

		val def_5 = BeanDefinition(
			key_5,
			SmootherScrollingLinearLayoutManager::class,
			named("ChannelLayoutManager"),
			ChannelLayoutManagerFactory,
			Kind.Factory,
			freeParams,
		)

		// This entry is named like the divider, so it needs named("ChannelLayoutManager") to
		// resolve.
		store_5.saveMapping(indexKey(def_5.primaryType, def_5.qualifier, def_5.scopeQualifier), FactoryInstanceFactory(def_5))

		val key_6 = ctx.scopeQualifier
		val store_6 = ctx.module

		val def_6 = BeanDefinition(
			key_6,
			DayRenderer::class,
			null,
			ChannelSummaryFactory,
			Kind.Scoped,
			freeParams,
		)

		// One DayRenderer per scope, built by ChannelSummaryFactory.
		store_6.saveMapping(indexKey(def_6.primaryType, def_6.qualifier, def_6.scopeQualifier), ScopedInstanceFactory(def_6))

		val key_7 = ctx.scopeQualifier
		val store_7 = ctx.module

		val def_7 = BeanDefinition(
			key_7,
			MessageRenderer::class,
			null,
			ChannelStateFactory,
			Kind.Scoped,
			freeParams,
		)

		// One MessageRenderer per scope, built by ChannelStateFactory.
		store_7.saveMapping(indexKey(def_7.primaryType, def_7.qualifier, def_7.scopeQualifier), ScopedInstanceFactory(def_7))

		// Adding the qualifier to the module's scopes records the ChannelsFragment scope so that
		// these scoped entries can resolve.
		scopes.add(qualifier)
	}
}
