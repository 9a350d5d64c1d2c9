package app.news

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.AttachmentAdapter
import app.chat.attachment.DividerItemDecoration
import app.comments.data.CommentsDataSource
import app.comments.realtime.SubCommentsViewModel
import app.repository2.LikesRepository
import app.wiki.WikiAppRepository
import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment
import com.quaranix.messenger.android.feature.home.news.CommentsAdapter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val commentsModule = module {
    scope<CommentsFragment> {
        viewModel {
            // commentsEnabled is read once, when the view model is created.
            CommentsViewModel(
                get(),
                getParamOrInstance(),
                getParamOrInstance<QuaraNixNews>(),
                getParamOrInstance<QuaraNixNews>().commentsEnabled,
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        scoped<RecyclerView.l_2> {
            RecyclerView.l_2()
        }
        scoped<LinearLayoutManager> {
            SmoothLayoutManager(get())
        }
        factory<CommentsAdapter> {
            CommentsAdapter(
                get(),
                get<LifecycleOwner>(
                    NAME_VIEW_LIFECYCLE
                ),
                get(CommentViewType.POST),
                get(
                    CommentViewType.POST_INLINE
                ),
                get(CommentViewType.POST_WRITE),
                get(
                    CommentViewType.POST_COMMENT
                ),
                get(CommentViewType.POST_COMMENT_INLINE),
                get(
                    CommentViewType.LOAD_MORE_COMMENTS
                ),
            )
        }
        scoped<CommentsDataSource> {
            CommentsDataSource(get(), get(), get(), get(), get(), get())
        }
        // The name keeps this manager apart from the unqualified LinearLayoutManager above, which
        // is declared in the same scope.
        scoped<LinearLayoutManager>(named("CommentsLayoutManager")) {
            val layoutManager = ScrollingLayoutManager(requireContext())
            // Reverse layout places the first adapter item at the bottom of the list and stacks
            // later items above it.
            layoutManager.reverseLayout = true
            layoutManager
        }
        factory {
            AttachmentAdapter(get<LifecycleOwner>(NAME_VIEW_LIFECYCLE))
        }
        // A factory hands out a new manager on every request, because a RecyclerView layout
        // manager can be attached to only one RecyclerView at a time.
        factory<LinearLayoutManager>(qualifier = named("AttachmentsLayoutManager")) {
            LinearLayoutManager(requireContext())
        }

        factory { WikiAppRepository(get(), get()) }
        // One LikesRepository is shared for the life of the fragment scope, while each
        // WikiAppRepository request builds a new one.
        scoped { LikesRepository(get()) }
    }

    // The activity only opens its own scope; it declares no definitions.
    scope<SubCommentActivity> { }

    scope<SubCommentsFragment> {
        scoped { RecyclerView.l_2(20) }
        scoped {
            LinearLayoutManager(requireContext())
        }
        scoped {
            CommentsDataSource(
                get(),
                getParamOrInstance(),
                get(),
                get(),
                get(),
                get()
            )
        }
        factory {
            AttachmentAdapter(get<LifecycleOwner>(NAME_VIEW_LIFECYCLE))
        }
        // A new manager is created per request for the same reason as in the comments scope.
        factory(qualifier = named("AttachmentsLayoutManager")) {
            LinearLayoutManager(requireContext())
        }
        factory { DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL) }
        factory {
            CommentsAdapter(
                get(),
                get<LifecycleOwner>(
                    NAME_VIEW_LIFECYCLE
                ),
                writeImageEnabled = getParamOrInstance(),
                commentLikeViewType = get(CommentViewType.COMMENT_LIKE),
                subCommentViewType = get(
                    CommentViewType.SUB_COMMENT
                ),
                subCommentInlineViewType = get(CommentViewType.SUB_COMMENT_INLINE),
                commentViewType = get(
                    CommentViewType.COMMENT
                ),
                commentInlineViewType = get(CommentViewType.COMMENT_INLINE),
            )
        }
        viewModel {
            SubCommentsViewModel(
                commentsDataSource = get(),
                repository = get(),
                notificationsManager = get(),
                policy = get<AllowWritingPolicy>()::allowWriting,
                parentCommentId = get(named("commentId")),
                showFreezeComment = get(named("showFreezeComment")),
                showHeaderComment = getParamOrInstance(),
                trackingManager = getParamOrInstance(),
                userId = getParamOrInstance(),
                realTimeManager = get()
            )
        }

        scoped<String>(named("commentId")) {
            // A missing parent id falls back to an empty string, so this String definition always
            // resolves to a non-null value.
            requireActivity().intent.getStringExtra(CommentsArguments.PARENT_COMMENT_ID) ?: ""
        }
        scoped<Boolean>(named("showFreezeComment")) {
            // When the extra is absent, the freeze comment is not shown.
            requireActivity().intent.getBooleanExtra(CommentsArguments.SHOW_FREEZE_COMMENT, false)
        }
        scoped<Boolean>(named("allowWritingComment")) {
            requireActivity().intent.getBooleanExtra(CommentsArguments.ALLOW_WRITING_POLICY, false)
        }
        scoped<String>(named("headerCommentUserSlug")) {
            requireActivity().intent.getStringExtra(CommentsArguments.HEADER_COMMENT_USER_SLUG)
        }
        scoped<String>(named("headerCommentUserId")) {
            requireActivity().intent.getStringExtra(CommentsArguments.HEADER_COMMENT_USER_ID)
        }
    }
}
