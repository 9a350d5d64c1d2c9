package channel.attachments

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import androidx.recyclerview.widget.GridLayoutManager


import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity


object ChannelMediaModuleDefinition : Function1<Module, Unit> {
    override fun invoke(builder: Module) {
        // Every definition below is scoped to ChannelAttachmentsActivity.
        val scopeQualifier = TypeQualifier(ChannelAttachmentsActivity::class)
        val scopeDefinitions = ScopeDSL(scopeQualifier, builder)

        // Registered as Factory, unlike the Single definitions below.
        scopeDefinitions.viewModel<ChannelMediaViewModel> { ViewModelCreator(this, it) }

        // qualifier of the channel id definition
        val q = named("channelId")

        // Registered under qualifier q so that ViewModelCreator's "channelId" lookup resolves to
        // this String.
        scopeDefinitions.scoped<String>(q) { ChannelIdReader(this, it) }
        // The adapter and the layout manager are Single within the activity scope.
        scopeDefinitions.scoped<AttachmentsAdapter> { AttachmentsAdapterFactory(this, it) }
        scopeDefinitions.scoped<GridLayoutManager> { LayoutManagerFactory(this, it) }
        // Records the activity scope with the builder once all of its definitions have been added.
        builder.scope(scopeQualifier) {}
    }
}
