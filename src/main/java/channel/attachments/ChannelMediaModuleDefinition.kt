// Module.saveMapping and Module.scopes are internal (@PublishedApi) in Koin 3.1.6.
@file:Suppress("INVISIBLE_REFERENCE")

package channel.attachments

import androidx.recyclerview.widget.GridLayoutManager

import app.di.DefinitionFactory

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL

/**
 * Registers the definitions the attachments screen resolves: its view model, channel id, adapter
 * and grid layout manager.
 */
object ChannelMediaModuleDefinition : Function1<Module, Unit> {
    override fun invoke(builder: Module) {
        // Every definition below uses this qualifier, so each one resolves only inside a scope
        // tied to ChannelAttachmentsActivity.
        val scopeQualifier = TypeQualifier(ChannelAttachmentsActivity::class)
        val scopeDefinitions = ScopeDSL(scopeQualifier, builder)

        // Kind.Factory creates a new view model on each lookup. This definition goes to
        // DefinitionFactory instead of being saved with saveMapping here.
        val viewModelBeanDefinition =
            BeanDefinition(
                scopeDefinitions.scopeQualifier,
                ChannelMediaViewModel::class,
                null,
                ViewModelCreator,
                Kind.Factory,
                emptyList(),
            )

        // qualifier of the channel id definition
        val q = DefinitionFactory.createDefinition(
            scopeDefinitions.module,
            viewModelBeanDefinition,
            viewModelBeanDefinition,
            "channelId"
        )

        // Kind.Scoped means ChannelIdReader runs once per scope, and the resulting string is
        // reused until the scope closes.
        val channelIdDefinition = BeanDefinition(
            scopeDefinitions.scopeQualifier,
            String::class,
            q,
            ChannelIdReader,
            Kind.Scoped,
            emptyList(),
        )
        // The index key joins type, qualifier and scope qualifier, so q alone tells this String
        // apart from any other String definition in the scope.
        scopeDefinitions.module.saveMapping(indexKey(channelIdDefinition.primaryType, channelIdDefinition.qualifier, channelIdDefinition.scopeQualifier), ScopedInstanceFactory(channelIdDefinition))

        // Only one adapter is made per scope, so the parameters of the first lookup set its click
        // listener and later parameters are never read.
        val adapterDefinition = BeanDefinition(
            scopeDefinitions.scopeQualifier,
            AttachmentsAdapter::class,
            null,
            AttachmentsAdapterFactory,
            Kind.Scoped,
            emptyList(),
        )
        scopeDefinitions.module.saveMapping(indexKey(adapterDefinition.primaryType, adapterDefinition.qualifier, adapterDefinition.scopeQualifier), ScopedInstanceFactory(adapterDefinition))

        // The grid is built once per scope from the activity given in the first lookup's
        // parameters.
        val layoutManagerDefinition =
            BeanDefinition(
                scopeDefinitions.scopeQualifier,
                GridLayoutManager::class,
                null,
                LayoutManagerFactory,
                Kind.Scoped,
                emptyList(),
            )
        scopeDefinitions.module.saveMapping(indexKey(layoutManagerDefinition.primaryType, layoutManagerDefinition.qualifier, layoutManagerDefinition.scopeQualifier), ScopedInstanceFactory(layoutManagerDefinition))

        // Adding the qualifier to the module's scopes declares the scope so Koin can create it.
        builder.scopes.add(scopeQualifier)
    }
}
