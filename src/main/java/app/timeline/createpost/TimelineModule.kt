// Module.scopes is internal (@PublishedApi) in Koin 3.1.6.
@file:Suppress("INVISIBLE_REFERENCE")

package app.timeline.createpost

import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.AttachmentAdapter
import app.contacts.ContactSuggestionsPresenter
import app.di.DefinitionFactory
import app.di.ModuleRegistry
import app.linkpreview.ILinkPreviewsHelper
import app.timeline.details.TimelineDetailsAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel
import mentions.MentionsHelper
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Holds one Koin module, built when the object is first accessed, that registers the create-item
 * dependencies under a single activity scope.
 */
object TimelineModule {

	/**
	 * createdAtStart is false, so loading the module creates no instances.
	 */
	val module: Module = module(false, { val builder: Module = this
		// All definitions live in the scope of the create-item activity
		val scopeQualifier = TypeQualifier(CreateTimelineItemActivity::class)
		// scope.module is the builder itself, so each definition added through it is tied to this
		// scope qualifier and resolves only from a scope opened for the activity.
		val scope = ScopeDSL(scopeQualifier, builder)

		// Kind.Factory makes every resolution run createTimelineItemViewModelDefinition again, so
		// each request gets a new view model.
		val viewModelDefinition = BeanDefinition(
			scope.scopeQualifier, CreateTimelineItemViewModel::class, null, createTimelineItemViewModelDefinition,
			Kind.Factory, emptyList()
		)
		// The senderId String takes its qualifier from this registration, while senderName and
		// timelineType use named directly.
		val senderIdQualifier = DefinitionFactory.createDefinition(scope.module, viewModelDefinition, viewModelDefinition, "senderId")
		// Scoped kind reads the extra once per activity scope and reuses that value afterwards.
		ModuleRegistry.addDefinition(
			scope.module,
			BeanDefinition(
				scope.scopeQualifier, String::class, senderIdQualifier, senderIdExtraReader,
				Kind.Scoped, emptyList()
			)
		)

		// Because this definition exists and its reader never returns null, the view model's
		// getOrNull for senderName receives an empty string rather than null when the extra is
		// missing.
		ModuleRegistry.addDefinition(
			scope.module,
			BeanDefinition(
				scope.scopeQualifier, String::class, named("senderName"), senderNameExtraReader,
				Kind.Scoped, emptyList()
			)
		)

		// timelineType follows the same pattern, so a missing extra also reaches the view model as
		// an empty string.
		ModuleRegistry.addDefinition(
			scope.module,
			BeanDefinition(
				scope.scopeQualifier, String::class, named("timelineType"), timelineTypeExtraReader,
				Kind.Scoped, emptyList()
			)
		)

		// The name separates this definition from the LinkPreviewsLayoutManager definition of the
		// same type.
		val attachmentsLayoutManagerDefinition = BeanDefinition(
			scope.scopeQualifier, LinearLayoutManager::class, named("AttachmentsLayoutManager"), horizontalLayoutManagerFactory,
			Kind.Scoped, emptyList()
		)
		val attachmentsLayoutManagerFactory = ModuleRegistry.addDefinition(scope.module, attachmentsLayoutManagerDefinition)
		Pair(scope.module, attachmentsLayoutManagerFactory).bind(LinearLayoutManager::class)

		// Scoped, so the attachment adapter is built once per activity scope and is reused on
		// later requests.
		ModuleRegistry.addDefinition(
			scope.module,
			BeanDefinition(
				scope.scopeQualifier, AttachmentAdapter::class, null, timelinePresenterDefinition,
				Kind.Scoped, emptyList()
			)
		)

		ModuleRegistry.addDefinition(
			scope.module,
			BeanDefinition(
				scope.scopeQualifier, TimelineDetailsAdapter::class, null, linkPreviewsPresenterDefinition,
				Kind.Scoped, emptyList()
			)
		)

		// Vertical counterpart to the attachments layout manager, requested by its own name.
		ModuleRegistry.addDefinition(
			scope.module,
			BeanDefinition(
				scope.scopeQualifier, LinearLayoutManager::class, named("LinkPreviewsLayoutManager"), verticalLayoutManagerFactory,
				Kind.Scoped, emptyList()
			)
		)

		// Registered under the interface type, so callers must request ILinkPreviewsHelper to
		// resolve it.
		ModuleRegistry.addDefinition(
			scope.module,
			BeanDefinition(
				scope.scopeQualifier, ILinkPreviewsHelper::class, null, linkPreviewsHelperDefinition,
				Kind.Scoped, emptyList()
			)
		)

		// Scoped, so the suggestions presenter and the mentions helper bound to it resolve to one
		// shared instance within a scope.
		val presenterFactory = ModuleRegistry.addDefinition(
			scope.module,
			BeanDefinition(
				scope.scopeQualifier, ContactSuggestionsPresenter::class, null, timelineRepositoryDefinition,
				Kind.Scoped, emptyList()
			)
		)
		// The activity asks for it as its MentionsHelper.
		Pair(scope.module, presenterFactory).bind(MentionsHelper::class)

		// Adds the qualifier to the module's declared scopes after all definitions have been
		// registered.
		builder.scopes.add(scopeQualifier)
	})
}
