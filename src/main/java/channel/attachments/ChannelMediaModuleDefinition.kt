package channel.attachments

import androidx.recyclerview.widget.GridLayoutManager

import app.di.DefinitionFactory

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

import vd.ModuleRegistry

object ChannelMediaModuleDefinition : Function1<tn.a_2, Unit> {
    override fun invoke(builder: tn.a_2) {
        // Every definition below is scoped to ChannelAttachmentsActivity.
        val scopeQualifier = vn.c_2(ChannelAttachmentsActivity::class)
        val scopeDefinitions = rm.l_2(scopeQualifier, builder.f)

        // Registered as Factory, unlike the Single definitions below.
        val viewModelBeanDefinition =
            qn.a_2(
                scopeDefinitions.a,
                ChannelMediaViewModel::class,
                null,
                ViewModelCreator,
                qn.c_2.Factory,
                emptyList(),
                qn.d_2(false, false)
            )

        // qualifier of the channel id definition
        val q = DefinitionFactory.createDefinition(
            scopeDefinitions.b,
            viewModelBeanDefinition,
            viewModelBeanDefinition,
            "channelId"
        )

        // Registered under qualifier q so that ViewModelCreator's "channelId" lookup resolves to
        // this String.
        ModuleRegistry.addDefinition(scopeDefinitions.b, qn.a_2(
            scopeDefinitions.a,
            String::class,
            q,
            ChannelIdReader,
            qn.c_2.Single,
            emptyList(),
            qn.d_2(false, false)
        ))

        // The adapter and the layout manager are Single within the activity scope.
        ModuleRegistry.addDefinition(scopeDefinitions.b, qn.a_2(
            scopeDefinitions.a,
            AttachmentsAdapter::class,
            null,
            AttachmentsAdapterFactory,
            qn.c_2.Single,
            emptyList(),
            qn.d_2(false, false)
        ))

        ModuleRegistry.addDefinition(scopeDefinitions.b,
            qn.a_2(
                scopeDefinitions.a,
                GridLayoutManager::class,
                null,
                LayoutManagerFactory,
                qn.c_2.Single,
                emptyList(),
                qn.d_2(false, false)
            )
        )

        // Records the activity scope with the builder once all of its definitions have been added.
        builder.e.add(scopeQualifier)
    }
}
