package app.timeline.createpost

import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.AttachmentAdapter
import app.contacts.ContactSuggestionsPresenter
import app.linkpreview.ILinkPreviewsHelper
import app.timeline.details.TimelineDetailsAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel
import mentions.MentionsHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Dependency module whose definitions all belong to the CreateTimelineItemActivity scope.
 */
object TimelineModule {

	val module = module {
		// All definitions live in the scope of the create-item activity
		scope<CreateTimelineItemActivity> {
			// The view model is the only Factory definition here; every other definition is
			// scoped.
			viewModel<CreateTimelineItemViewModel>(definition = createTimelineItemViewModelDefinition)
			scoped<String>(named("senderId"), definition = senderIdExtraReader)
			scoped<String?>(named("senderName"), definition = senderNameExtraReader)
			scoped<String>(named("timelineType"), definition = timelineTypeExtraReader)

			// Two LinearLayoutManager definitions share this scope and are told apart only by the
			// AttachmentsLayoutManager and LinkPreviewsLayoutManager names.
			scoped<LinearLayoutManager>(named("AttachmentsLayoutManager"), definition = horizontalLayoutManagerFactory) bind LinearLayoutManager::class
			scoped<AttachmentAdapter>(definition = timelinePresenterDefinition)
			scoped<TimelineDetailsAdapter>(definition = linkPreviewsPresenterDefinition)
			scoped<LinearLayoutManager>(named("LinkPreviewsLayoutManager"), definition = verticalLayoutManagerFactory)
			scoped<ILinkPreviewsHelper>(definition = linkPreviewsHelperDefinition)
			// The ContactSuggestionsPresenter comes from timelineRepositoryDefinition, whatever
			// that name suggests; the activity asks for it as its MentionsHelper.
			scoped<ContactSuggestionsPresenter>(definition = timelineRepositoryDefinition) bind MentionsHelper::class
		}
	}
}
