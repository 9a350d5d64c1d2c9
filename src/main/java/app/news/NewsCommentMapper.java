/*
 * Supplies the functions that the comments view model applies to its LiveData and paging sources.
 * They derive permission flags from a CommentTarget, open the live comment topic for an item id,
 * build the paged comment list and turn each stored comment row into a CommentListItem. The
 * functions read and update shared view model state such as targetIdData, sharedPrefsStorage,
 * commentingUnlocked and contactRepository. The list path chains two instances: the type 3 branch
 * builds a type 4 mapper for the data source's map, so every paged row passes through the default
 * branch.
 */
package app.news;

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.network.WebSocketService;
import com.quaranix.messenger.android.io.persistence.data.Comment;

import app.model.Contact;
import app.model.News;
import app.model.Sender;
import app.repository.CommentAttachmentSender;
import app.repository.CommentRepository;
import app.sync.WebSocketTopicManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.common2.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Mapping functions of the comments view model; {@link #type} selects which one is applied.
 */
public final class NewsCommentMapper implements androidx.arch.core.util.Function<Object, Object> {
    /**
     * Selects the mapping in apply: 0 gives the like flag, 1 the comment flag, 2 the comment topic, 3
     * the paged comment list, and any other value maps one stored comment to a CommentListItem.
     */
    public final int type;
    /**
     * View model that every branch reads or updates; apply only checks it for null and never
     * replaces it.
     */
    public final app.news.CommentsViewModel viewModel;

    public NewsCommentMapper(app.news.CommentsViewModel commentsViewModel, int type) {
        this.type = type;
        this.viewModel = commentsViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        // Defaults for the branches below: mentions stays null until a message is parsed, and
        // commentAllowed stays false unless the comment branch sets it.
        List<String> mentions = null;
        boolean commentAllowed = false;
        boolean likeAllowed = true;
        switch (this.type) {
            case 0:
                // Liking needs the target's like permission and the user's own like setting.
                app.news.CommentsViewModel commentsViewModel = this.viewModel;
                CommentTarget markAsReadHeaderClickListener = (CommentTarget) obj;
                Intrinsics.checkNotNullParameter(commentsViewModel, "this$0");
                PermissionsResponse permissions = markAsReadHeaderClickListener.getPermissions();
                // A missing permissions object counts as no like permission. Either a like flag
                // that is not true or canLike returning false makes the result false.
                if (!(permissions != null ? Intrinsics.areEqual(permissions.getLike(), Boolean.TRUE) : false) || !commentsViewModel.sharedPrefsStorage.canLike()) {
                    likeAllowed = false;
                }
                return Boolean.valueOf(likeAllowed);
            case 1:
                // Updates the locked and unlocked commenting state and tells whether comments are allowed.
                app.news.CommentsViewModel commentsViewModel2 = this.viewModel;
                CommentTarget markAsReadHeaderClickListener2 = (CommentTarget) obj;
                Intrinsics.checkNotNullParameter(commentsViewModel2, "this$0");
                // When comments are enabled on news, the frozen flag is posted as the locked
                // state. Commenting is unlocked only when comment permission is true, comments are
                // enabled and commentsFrozen is exactly false. For example, enabled true with
                // frozen null posts locked false and sets unlocked false.
                if (markAsReadHeaderClickListener2 instanceof News) {
                    News news = (News) markAsReadHeaderClickListener2;
                    if (Intrinsics.areEqual(news.commentsEnabled, Boolean.TRUE)) {
                        commentsViewModel2.getCommentingLocked().postValue(Boolean.valueOf(Intrinsics.areEqual(news.commentsFrozen, Boolean.TRUE)));
                        androidx.lifecycle.MutableLiveData<Boolean> commentingUnlocked = commentsViewModel2.commentingUnlocked;
                        PermissionsResponse newsPermissions = news.getPermissions();
                        commentingUnlocked.setValue(Boolean.valueOf((newsPermissions != null ? Intrinsics.areEqual(newsPermissions.getComment(), Boolean.TRUE) : false)
                                && Intrinsics.areEqual(news.commentsEnabled, Boolean.TRUE)
                                && Intrinsics.areEqual(news.commentsFrozen, Boolean.FALSE)));
                    } else {
                        // When commentsEnabled is not true, both the locked flag and the unlocked
                        // flag are set to false.
                        commentsViewModel2.getCommentingLocked().postValue(Boolean.FALSE);
                        commentsViewModel2.commentingUnlocked.setValue(Boolean.FALSE);
                    }
                    // For news the returned flag follows commentsEnabled alone, even when
                    // commenting is frozen or not permitted. The finer state is carried by the two
                    // LiveData values set above.
                    commentAllowed = Intrinsics.areEqual(news.commentsEnabled, Boolean.TRUE);
                } else {
                    // Other targets have no enabled or frozen flags, so the unlocked state and the
                    // result both come straight from the comment permission. Null permissions give
                    // false for both.
                    androidx.lifecycle.MutableLiveData<Boolean> commentingUnlocked2 = commentsViewModel2.commentingUnlocked;
                    PermissionsResponse targetPermissions = markAsReadHeaderClickListener2.getPermissions();
                    commentingUnlocked2.setValue(Boolean.valueOf(targetPermissions != null ? Intrinsics.areEqual(targetPermissions.getComment(), Boolean.TRUE) : false));
                    PermissionsResponse targetPermissions2 = markAsReadHeaderClickListener2.getPermissions();
                    if (targetPermissions2 != null) {
                        commentAllowed = Intrinsics.areEqual(targetPermissions2.getComment(), Boolean.TRUE);
                    }
                }
                return Boolean.valueOf(commentAllowed);
            case 2:
                app.news.CommentsViewModel commentsViewModel3 = this.viewModel;
                String itemId = (String) obj;
                Intrinsics.checkNotNullParameter(commentsViewModel3, "this$0");
                Intrinsics.checkNotNullExpressionValue(itemId, "itemId");
                // A blank id gives a fresh LiveData that nothing posts to, so observers see no
                // comment events from it.
                if (!StringsKt.isBlank(itemId)) {
                    CommentTarget singleEvent = commentsViewModel3.targetIdData.getValue();
                    // With no current target, this branch breaks out and the method returns null.
                    if (singleEvent != null) {
                        String id = singleEvent.getId();
                        String commentSubscriptionToken = singleEvent.getCommentSubscriptionToken();
                        WebSocketService.Topic subscriptionDestination = singleEvent.subscriptionDestination();
                        // Before the comment topic is observed, the target is subscribed for likes
                        // with the target's own id, token and destination. The item id passed in
                        // is used only for the topic subscription.
                        commentsViewModel3.subscribeForLikes(id, TargetTypeEnum.BLOG_ARTICLE, commentSubscriptionToken, subscriptionDestination);
                        return commentsViewModel3.webSocketSubscriptionManager.observeTopic(new WebSocketTopicManager.WebSocketSubscription(itemId, singleEvent.getTargetType().getValue(), singleEvent.getCommentSubscriptionToken(), WebSocketService.Topic.CommentTopic.INSTANCE));
                    }
                } else {
                    return new androidx.lifecycle.MutableLiveData<>();
                }
                break;
            case 3:
                // Builds the paged list of comments for the current target.
                app.news.CommentsViewModel commentsViewModel4 = this.viewModel;
                String targetId = (String) obj;
                Intrinsics.checkNotNullParameter(commentsViewModel4, "this$0");
                CommentTarget singleEvent2 = commentsViewModel4.targetIdData.getValue();
                if (singleEvent2 != null) {
                    CommentRepository commentRepository = commentsViewModel4.commentDaoWrapper;
                    Intrinsics.checkNotNullExpressionValue(targetId, "itemId");
                    TargetTypeEnum targetType = singleEvent2.getTargetType();
                    Objects.requireNonNull(commentRepository);
                    Intrinsics.checkNotNullParameter(targetId, "targetId");
                    Intrinsics.checkNotNullParameter(targetType, "targetType");
                    // Each row from the DAO is mapped by a new type 4 instance, which lands in the
                    // default branch and becomes a CommentListItem.
                    androidx.paging.DataSource.Factory commentsFactory = ((androidx.paging.DataSource.Factory) commentRepository.getCommentDao().pageCommentsByType(targetId, targetType)).map(new NewsCommentMapper(commentsViewModel4, 4));
                    // Pages hold 20 items with a prefetch distance of 20, and the first load asks
                    // for 60, which is three pages. Placeholders stand in for unloaded rows, and
                    // the size is capped only at Integer.MAX_VALUE. ItemAtEndListener, built with
                    // the view model, target and id, is registered as the paging boundary
                    // callback.
                    return new androidx.paging.LivePagedListBuilder(commentsFactory, new androidx.paging.PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20).setEnablePlaceholders(true).setInitialLoadSizeHint(60).setMaxSize(Integer.MAX_VALUE).build()).setBoundaryCallback(new ItemAtEndListener(commentsViewModel4, singleEvent2, targetId)).build();
                }
                // No current target means no list, so the method ends with null.
                break;
            default:
                // Turns a stored comment into a list item with its mentioned contacts.
                app.news.CommentsViewModel commentsViewModel5 = this.viewModel;
                CommentAttachmentSender commentAttachmentSender = (CommentAttachmentSender) obj;
                Intrinsics.checkNotNullParameter(commentsViewModel5, "this$0");
                String message = commentAttachmentSender.comment.message;
                // A null message gives no mentions, and a null result from extractMentions is also
                // turned into an empty list below.
                if (message != null) {
                    mentions = CommonUtilsKt.extractMentions(message);
                }
                if (mentions == null) {
                    mentions = CollectionsKt.emptyList();
                }
                ArrayList<Contact> contacts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mentions, 10));
                for (String mentionId : mentions) {
                    Contact itemById = commentsViewModel5.contactRepository.getItemById(mentionId);
                    // An unknown mention id maps to Contact.EMPTY, so contacts keeps one entry per
                    // mention in the same order. For example, mentions [a, b] with only a stored
                    // give [contact a, Contact.EMPTY].
                    if (itemById == null) {
                        Objects.requireNonNull(Contact.CREATOR);
                        itemById = Contact.EMPTY;
                    }
                    contacts.add(itemById);
                }
                Comment comment = commentAttachmentSender.comment;
                // Every comment mapped here also subscribes for its own likes, using the comment's
                // id and subscription token.
                commentsViewModel5.subscribeForLikes(comment.getId(), TargetTypeEnum.COMMENT, comment.subscriptionToken, WebSocketService.Topic.LikeCommentTopic.INSTANCE);
                Comment comment2 = commentAttachmentSender.comment;
                Sender sender = commentAttachmentSender.sender;
                // A missing sender becomes Sender.empty, so CommentListItem never receives a null
                // sender.
                if (sender == null) {
                    Sender.Companion companion = Sender.Companion;
                    sender = Sender.Companion.getEmpty();
                }
                return new CommentListItem(comment2, sender, contacts, commentAttachmentSender.attachments);
        }
        // Reached only by the topic and list branches when targetIdData holds no target.
        return null;
    }
}
