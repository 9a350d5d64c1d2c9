package app.channellist

import org.koin.androidx.viewmodel.dsl.viewModel
import app.chat.attachment.HorizontalDividerDecoration
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import day.DayRenderer
import message.MessageRenderer
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

object ChannelListModule {
	/**
	 * Every definition here shares one context, so each resolves only within the ChannelsFragment
	 * scope.
	 */
	val channelModule = module {

		// All definitions below belong to the scope of ChannelsFragment
		val qualifier = TypeQualifier(ChannelsFragment::class)

		val ctx = ScopeDSL(qualifier, this)

		ctx.viewModel<ChannelListViewModel> { ChannelListModuleDefinition(this, it) }

		ctx.factory<ChannelClickListener> { ChannelListStoreFactory(this, it) }

		// With this named qualifier, a lookup finds the divider only if it passes "ChannelDivider"
		// too.
		ctx.factory<HorizontalDividerDecoration>(named("ChannelDivider")) { ChannelDividerFactory(this, it) }

		// As a Single, one adapter is reused across lookups, unlike the Factory definitions.
		ctx.scoped<ChannelsAdapter> { ChannelsAdapterFactory(this, it) }

		ctx.scoped<ChannelActionModeCallback> { ChannelListViewModelFactory(this, it) }

		// As a Factory, each lookup gets a new layout manager, since one cannot serve two
		// RecyclerViews.
		ctx.factory<SmootherScrollingLinearLayoutManager>(named("ChannelLayoutManager")) { ChannelLayoutManagerFactory(this, it) }

		ctx.scoped<DayRenderer> { ChannelSummaryFactory(this, it) }

		ctx.scoped<MessageRenderer> { ChannelStateFactory(this, it) }
		scope(qualifier) {}
	}
}
