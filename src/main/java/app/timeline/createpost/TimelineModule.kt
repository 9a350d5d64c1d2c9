package app.timeline.createpost

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.AttachmentAdapter
import app.contacts.ContactSuggestionsPresenter
import app.linkpreview.ILinkPreviewsHelper
import app.timeline.details.TimelineDetailsAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel

/**
 * Dependency module whose definitions all belong to the CreateTimelineItemActivity scope.
 */
object TimelineModule {

	val module: Module = module(false) { val builder: Module = this
		// All definitions live in the scope of the create-item activity
		val scopeQualifier = TypeQualifier(CreateTimelineItemActivity::class)
		val scope = ScopeDSL(scopeQualifier, builder)

		// The view model is the only Factory definition here; every other definition is registered
		// as Single.
		scope.viewModel<CreateTimelineItemViewModel> { createTimelineItemViewModelDefinition(this, it) }
		// The senderId String takes its qualifier from this registration, while senderName and
		// timelineType use LogFactory.named directly.
		val senderIdQualifier = named("senderId")
		scope.scoped<String>(senderIdQualifier) { senderIdExtraReader(this, it) }
		scope.scoped<String>(named("senderName")) { senderNameExtraReader(this, it) }
		scope.scoped<String>(named("timelineType")) { timelineTypeExtraReader(this, it) }
		// Two LinearLayoutManager definitions share this scope and are told apart only by the
		// AttachmentsLayoutManager and LinkPreviewsLayoutManager names.
		scope.scoped<LinearLayoutManager>(named("AttachmentsLayoutManager")) { horizontalLayoutManagerFactory(this, it) } bind LinearLayoutManager::class
		scope.scoped<AttachmentAdapter> { timelinePresenterDefinition(this, it) }
		scope.scoped<TimelineDetailsAdapter> { linkPreviewsPresenterDefinition(this, it) }
		scope.scoped<LinearLayoutManager>(named("LinkPreviewsLayoutManager")) { verticalLayoutManagerFactory(this, it) }
		scope.scoped<ILinkPreviewsHelper> { linkPreviewsHelperDefinition(this, it) }
		// The ContactSuggestionsPresenter comes from timelineRepositoryDefinition, whatever that
		// name suggests.
		scope.scoped<ContactSuggestionsPresenter> { timelineRepositoryDefinition(this, it) }
		// The scope qualifier is added to the builder only after every definition has been
		// registered.
		builder.scope(scopeQualifier) {}
	}
}
