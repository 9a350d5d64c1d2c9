package channel.attachments

import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import androidx.recyclerview.widget.GridLayoutManager

import app.di.DefinitionFactory

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

import vd.ModuleRegistry

object ChannelMediaModuleDefinition : Function1<Module, Unit> {
    override fun invoke(builder: Module) {
        // Every definition below is scoped to ChannelAttachmentsActivity.
        val scopeQualifier = TypeQualifier(ChannelAttachmentsActivity::class)
        val scopeDefinitions = ScopeDSL(scopeQualifier, builder.f)

        // Registered as Factory, unlike the Single definitions below.
        val viewModelBeanDefinition =
            qn.a_2(
                scopeDefinitions.a,
                ChannelMediaViewModel::class,
                null,
                ViewModelCreator,
                Kind.Factory,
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
            Kind.Singleton,
            emptyList(),
            qn.d_2(false, false)
        ))

        // The adapter and the layout manager are Single within the activity scope.
        ModuleRegistry.addDefinition(scopeDefinitions.b, qn.a_2(
            scopeDefinitions.a,
            AttachmentsAdapter::class,
            null,
            AttachmentsAdapterFactory,
            Kind.Singleton,
            emptyList(),
            qn.d_2(false, false)
        ))

        ModuleRegistry.addDefinition(scopeDefinitions.b,
            qn.a_2(
                scopeDefinitions.a,
                GridLayoutManager::class,
                null,
                LayoutManagerFactory,
                Kind.Singleton,
                emptyList(),
                qn.d_2(false, false)
            )
        )

        // Records the activity scope with the builder once all of its definitions have been added.
        builder.e.add(scopeQualifier)
    }
}
