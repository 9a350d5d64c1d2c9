/*
 * Declares the Koin bindings for the comments screen and the replies screen, each inside a scope
 * tied to its fragment type. Scoped definitions yield one instance per fragment scope, while
 * factory definitions build a new instance on every request. Lookups are lazy, so a definition may
 * use one declared later in the same block. In the replies scope, named String and Boolean values
 * read from the host activity feed the SubCommentsViewModel constructor alongside many
 * type-resolved dependencies.
 */
package app.news

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.AttachmentAdapter
import app.chat.attachment.DividerItemDecoration
import app.comments.realtime.SubCommentsViewModel
import app.repository2.LikesRepository
import recyclerview.SpacingDecoration
import app.wiki.WikiAppRepository
import app.contacts.ContactSuggestionsPresenter
import mentions.MentionsHelper
import app.repository.CommentRepository
import app.repository2.LikeableItemRepository
import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment
import com.quaranix.messenger.android.feature.home.news.CommentsAdapter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val commentsModule = module {
    scope<CommentsFragment> {
        viewModel<CommentsViewModel>(definition = CommentsViewModelFactory)
        scoped<CommentsAdapter>(definition = CommentsAdapterFactory2)
        scoped<AttachmentAdapter>(definition = CommentsViewModelFactory2)
        // The named qualifiers keep the list's single layout manager apart from the attachment
        // ones. The attachment one is a factory because a layout manager can be attached to only
        // one RecyclerView at a time, so each attachment list needs its own.
        scoped<LinearLayoutManager>(named("CommentsLayoutManager"), definition = LinearLayoutManagerFactory2)
        factory<LinearLayoutManager>(named("AttachmentsLayoutManager"), definition = LinearLayoutManagerFactory)
        scoped<SpacingDecoration>(definition = PagingConfigFactory)
        scoped<MentionsHelper>(definition = CommentsDataSourceFactory)
        factory<WikiAppRepository>(definition = ApiRepositoryFactory)
        // One LikesRepository per comments fragment: the API dispatcher is picked by name, the
        // second argument is null, and the unnamed arguments resolve by their parameter types.
        scoped<LikesRepository> { LikesRepository(get(named("ApiDispatcher")), null, get(), get(), get(), get(), get()) }
        // Likes given here are likes of comments, so their counts are kept with the comments.
        factory<LikeableItemRepository> { get<CommentRepository>() }
    }

    // The activity only opens its own scope; it declares no definitions.
    scope<SubCommentActivity> { }

    scope<SubCommentsFragment> {
        scoped<LinearLayoutManager>(definition = ScrollingLayoutManagerFactory)
        factory<LinearLayoutManager>(named("AttachmentsLayoutManager"), definition = definitionLinearLayoutManagerFactory)
        factory<DividerItemDecoration>(definition = subCommentsDecorationDefinition)
        factory<CommentsAdapter>(definition = CommentsAdapterFactory)
        // The reply rows' attachments are spaced as on the comments screen.
        factory<RecyclerView.ItemDecoration> { get<SpacingDecoration>() }
        factory<AttachmentAdapter> {
            val fragment = get<SubCommentsFragment>()
            // The fragment owning this scope fills two constructor positions, and each request
            // gets a new adapter.
            AttachmentAdapter(get(), fragment, get(), get(), fragment)
        }
        // Scoped, so the ItemDecoration binding above always hands out this same instance.
        scoped<SpacingDecoration>(definition = ScopedCacheFactory)
        // Replies are comments: their like counts are kept with the comments, as on the comments screen.
        scoped<LikesRepository> { LikesRepository(get(named("ApiDispatcher")), null, get(), get(), get(), get<CommentRepository>(), get()) }
        scoped<MentionsHelper> {
            val fragment = get<SubCommentsFragment>()
            // viewLifecycleOwner throws while the fragment has no view, so this helper must first
            // be requested after the view is created. Being scoped, it then keeps that first view
            // lifecycle owner.
            ContactSuggestionsPresenter(get(), fragment.requireActivity(), fragment.viewLifecycleOwner,
                get(named("DbExecutor")), get(named("DbDispatcher")), get(), get(), get())
        }
        factory<WikiAppRepository>(definition = ApiRepositoryFactory)
        scoped<String>(named("commentId")) {
            // A missing parentComment extra yields an empty id. requireActivity throws if the
            // fragment is not attached when this is first resolved.
            get<SubCommentsFragment>().requireActivity().intent.getStringExtra("parentComment") ?: ""
        }
        scoped<Boolean>(named("allowWritingComment"), definition = AllowWritingExtractor)
        scoped<Boolean>(named("showFreezeComment"), definition = FreezeCommentsExtractor)
        scoped<String>(named("headerCommentUserId"), definition = HeaderCommentUserIdReader)
        scoped<String>(named("headerCommentUserSlug"), definition = HeaderUserSlugExtractor)
        // Declared as scoped, not with viewModel as on the comments screen. showFreezeComment and
        // allowWritingComment are both Boolean, so swapping their order below would still compile
        // but pass each value to the other parameter.
        scoped<SubCommentsViewModel> {
            SubCommentsViewModel(
                get(), get(), get(), get(), get(),
                get(named("ApiDispatcher")), get(named("MainDispatcher")),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(named("commentId")),
                // The view model's canReply shows the frozen notice and its canEdit the input box.
                get(named("showFreezeComment")),
                get(named("allowWritingComment")),
                get(named("headerCommentUserId")),
                get(named("headerCommentUserSlug")),
            )
        }
    }
}
