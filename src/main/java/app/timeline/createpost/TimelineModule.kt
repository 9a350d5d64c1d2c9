package app.timeline.createpost

import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.AttachmentAdapter
import app.contacts.ContactSuggestionsPresenter
import app.di.DefinitionFactory
import app.di.ModuleRegistry
import app.linkpreview.ILinkPreviewsHelper
import app.logging.LogFactory
import app.timeline.details.TimelineDetailsAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel

/**
 * Dependency module whose definitions all belong to the CreateTimelineItemActivity scope.
 */
object TimelineModule {

	val module: Module = module(false, false, { builder: Module ->
		// All definitions live in the scope of the create-item activity
		val scopeQualifier = TypeQualifier(CreateTimelineItemActivity::class)
		val scope = ScopeDSL(scopeQualifier, builder.f)

		// The view model is the only Factory definition here; every other definition is registered
		// as Single.
		val viewModelDefinition = qn.a_2(
			scope.a, CreateTimelineItemViewModel::class, null, createTimelineItemViewModelDefinition,
			Kind.Factory, emptyList(), qn.d_2(false, false, false, 4), null, 128
		)
		// The senderId String takes its qualifier from this registration, while senderName and
		// timelineType use LogFactory.named directly.
		val senderIdQualifier = DefinitionFactory.register(scope.b, viewModelDefinition, viewModelDefinition, "senderId")
		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, String::class, senderIdQualifier, senderIdExtraReader,
				Kind.Singleton, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, String::class, LogFactory.named("senderName"), senderNameExtraReader,
				Kind.Singleton, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, String::class, LogFactory.named("timelineType"), timelineTypeExtraReader,
				Kind.Singleton, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		// Two LinearLayoutManager definitions share this scope and are told apart only by the
		// AttachmentsLayoutManager and LinkPreviewsLayoutManager names.
		val attachmentsLayoutManagerDefinition = qn.a_2(
			scope.a, LinearLayoutManager::class, LogFactory.named("AttachmentsLayoutManager"), horizontalLayoutManagerFactory,
			Kind.Singleton, emptyList(), qn.d_2(false, false, false, 4), null, 128
		)
		ModuleRegistry.addDefinition(scope.b, attachmentsLayoutManagerDefinition)
		com.serjltt.moshi.adapters.c_2.a(attachmentsLayoutManagerDefinition, LinearLayoutManager::class)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, AttachmentAdapter::class, null, timelinePresenterDefinition,
				Kind.Singleton, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, TimelineDetailsAdapter::class, null, linkPreviewsPresenterDefinition,
				Kind.Singleton, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, LinearLayoutManager::class, LogFactory.named("LinkPreviewsLayoutManager"), verticalLayoutManagerFactory,
				Kind.Singleton, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, ILinkPreviewsHelper::class, null, linkPreviewsHelperDefinition,
				Kind.Singleton, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		// The ContactSuggestionsPresenter comes from timelineRepositoryDefinition, whatever that
		// name suggests.
		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, ContactSuggestionsPresenter::class, null, timelineRepositoryDefinition,
				Kind.Singleton, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		// The scope qualifier is added to the builder only after every definition has been
		// registered.
		builder.e.add(scopeQualifier)
	}, 3)
}
