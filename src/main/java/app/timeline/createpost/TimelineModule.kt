package app.timeline.createpost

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

	val module: tn.a_2 = jn.a_2.c(false, false, { builder: tn.a_2 ->
		// All definitions live in the scope of the create-item activity
		val scopeQualifier = vn.c_2(CreateTimelineItemActivity::class)
		val scope = rm.l_2(scopeQualifier, builder.f)

		// The view model is the only Factory definition here; every other definition is registered
		// as Single.
		val viewModelDefinition = qn.a_2(
			scope.a, CreateTimelineItemViewModel::class, null, createTimelineItemViewModelDefinition,
			qn.c_2.Factory, emptyList(), qn.d_2(false, false, false, 4), null, 128
		)
		// The senderId String takes its qualifier from this registration, while senderName and
		// timelineType use LogFactory.named directly.
		val senderIdQualifier = DefinitionFactory.register(scope.b, viewModelDefinition, viewModelDefinition, "senderId")
		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, String::class, senderIdQualifier, senderIdExtraReader,
				qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, String::class, LogFactory.named("senderName"), senderNameExtraReader,
				qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, String::class, LogFactory.named("timelineType"), timelineTypeExtraReader,
				qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		// Two LinearLayoutManager definitions share this scope and are told apart only by the
		// AttachmentsLayoutManager and LinkPreviewsLayoutManager names.
		val attachmentsLayoutManagerDefinition = qn.a_2(
			scope.a, LinearLayoutManager::class, LogFactory.named("AttachmentsLayoutManager"), horizontalLayoutManagerFactory,
			qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
		)
		ModuleRegistry.addDefinition(scope.b, attachmentsLayoutManagerDefinition)
		com.serjltt.moshi.adapters.c_2.a(attachmentsLayoutManagerDefinition, LinearLayoutManager::class)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, AttachmentAdapter::class, null, timelinePresenterDefinition,
				qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, TimelineDetailsAdapter::class, null, linkPreviewsPresenterDefinition,
				qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, LinearLayoutManager::class, LogFactory.named("LinkPreviewsLayoutManager"), verticalLayoutManagerFactory,
				qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, ILinkPreviewsHelper::class, null, linkPreviewsHelperDefinition,
				qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		// The ContactSuggestionsPresenter comes from timelineRepositoryDefinition, whatever that
		// name suggests.
		ModuleRegistry.addDefinition(
			scope.b,
			qn.a_2(
				scope.a, ContactSuggestionsPresenter::class, null, timelineRepositoryDefinition,
				qn.c_2.Single, emptyList(), qn.d_2(false, false, false, 4), null, 128
			)
		)

		// The scope qualifier is added to the builder only after every definition has been
		// registered.
		builder.e.add(scopeQualifier)
	}, 3)
}
