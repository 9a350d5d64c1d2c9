package app.comments.realtime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.common2.extractMentions
import app.model.Contact
import app.model.Sender
import app.news.CommentListItem
import app.repository.CommentAttachmentSender
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService

/** The sources that the sub-comments screen switches to for each shown comment id. */
enum class SubCommentsType {
    /** The socket events (created, updated, deleted, reported) of the comment's answers. */
    Likes,

    /** The shown comment itself, as a one-row paged list. */
    Replies,

    /** The answers to the shown comment, paged and loaded further from the server at the end. */
    Attachments
}

/** The source of [type] for a comment id; an empty holder while no comment is shown. */
@Suppress("UNCHECKED_CAST")
fun <T> commentsSwitchMap(viewModel: SubCommentsViewModel, type: SubCommentsType): (String) -> LiveData<T> = { id ->
    val target = viewModel.item.value
    if (id.isBlank() || target == null) MutableLiveData<T>() else when (type) {
        SubCommentsType.Likes -> {
            viewModel.subscribe(target.commentSubscriptionToken.orEmpty(), target.id, WebSocketService.Topic.LikeCommentTopic)
            viewModel.webSocketSubscriptionManager.observeTopic(
                WebSocketTopicManager.WebSocketSubscription(
                    id, TargetTypeEnum.COMMENT.value, target.commentSubscriptionToken, WebSocketService.Topic.CommentTopic
                )
            ) as LiveData<T>
        }
        SubCommentsType.Replies -> pagedComments(viewModel, viewModel.commentDaoWrapper.commentDao.pageComments(id).map { toListItem(viewModel, it) }, null) as LiveData<T>
        SubCommentsType.Attachments -> pagedComments(
            viewModel,
            viewModel.commentDaoWrapper.commentDao.pageCommentsByType(id, TargetTypeEnum.COMMENT).map { toListItem(viewModel, it) },
            ItemAtEndCallback(viewModel, target, id)
        ) as LiveData<T>
    }
}

private fun pagedComments(
    viewModel: SubCommentsViewModel,
    factory: androidx.paging.DataSource.Factory<Int, CommentListItem>,
    boundaryCallback: PagedList.BoundaryCallback<CommentListItem>?
): LiveData<PagedList<CommentListItem>> = LivePagedListBuilder(
    factory,
    PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20).setEnablePlaceholders(true).setInitialLoadSizeHint(60).build()
).setBoundaryCallback(boundaryCallback).build()

/** A stored comment as a row, with its mentioned contacts; each row follows its own likes. */
private fun toListItem(viewModel: SubCommentsViewModel, row: CommentAttachmentSender): CommentListItem {
    val mentions = row.comment.message?.extractMentions().orEmpty()
        .map { viewModel.contactRepository.getItemById(it) ?: Contact.EMPTY }
    row.comment.subscriptionToken?.let { viewModel.subscribe(it, row.comment.id, WebSocketService.Topic.LikeCommentTopic) }
    return CommentListItem(row.comment, row.sender ?: Sender.empty, mentions, row.attachments)
}

/** Follows [targetId]'s likes on [topic] with [subscriptionToken] (the like action, under its coroutine's name). */
fun sendCommentRequestCoroutine(
    subscriptionToken: String?,
    targetId: String,
    targetType: TargetTypeEnum,
    topic: WebSocketService.Topic,
    viewModel: SubCommentsViewModel
) = SubscribeLikesAction(subscriptionToken, targetId, targetType, topic, viewModel).subscribe()

/** Keeps the shown comment up to date from the server and the store. */
suspend fun observeSubComments(viewModel: SubCommentsViewModel) = RefreshCommentsCollector(viewModel).collect()
