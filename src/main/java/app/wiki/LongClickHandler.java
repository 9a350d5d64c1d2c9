/*
 * Serves as one long-click listener for five screens. Each constructor fixes the kind of target,
 * and onLongClick casts target back to that kind and passes the id of the shown item to the app
 * navigator's long-click action. The wiki and news screens pass an empty id when their item is
 * missing. The file and timeline screens read their item from a view model or from the activity,
 * and a chat message view repeats its own long click.
 */
package app.wiki;

import android.view.View;

import app.chat.attachment.ChatMessageView;
import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;
import com.quaranix.messenger.android.io.persistence.data.WikiArticle;

import app.model.News;
import app.model.TimelineItem;
import app.news.NewsDetailsFragment;
import app.repository2.Resource;
import app.channel.store.NewsItem;

public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * Set only by the constructors, which do not number in declaration order: the timeline
     * activity gets 3 and the news fragment gets 2. It must match the runtime class of target, or
     * the cast in onLongClick throws ClassCastException.
     */
    public final int type;
    public final Object target;

    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0: {
                WikiDetailsFragment fragment = (WikiDetailsFragment) target;
                AppNavigator navigator = fragment.getNavigator();
                WikiArticle article = fragment.getArticle();
                String id = null;
                if (article != null) {
                    id = article.getId();
                }
                // A missing article becomes an empty id instead of null, and the click is consumed
                // either way.
                navigator.onTargetLongClick(fragment, TargetTypeEnum.WIKI_ARTICLE, id != null ? id : "");
                return true;
            }
            case 1: {
                FileDetailsActivity activity = (FileDetailsActivity) target;
                // Reads the current value of the file-details LiveData without observing it, so a
                // long click made before the data loads finds null.
                Resource<FileDetails> resource = activity.getViewModel().getFileDetails().getValue();
                if (resource != null) {
                    FileDetails details = resource.getData();
                    if (details != null) {
                        activity.getAppNavigator().onTargetLongClickFromActivity(activity, TargetTypeEnum.FILE, details.getId());
                        return true;
                    }
                }
                // False leaves the long click unconsumed while no file details are loaded.
                return false;
            }
            case 2: {
                NewsDetailsFragment fragment = (NewsDetailsFragment) target;
                AppNavigator navigator = fragment.getAppNavigator();
                String id = null;
                NewsItem newsItem = fragment.newsItem;
                if (newsItem != null) {
                    News news = newsItem.news;
                    if (news != null) {
                        id = news.getId();
                    }
                }
                // As in the wiki case, a missing news item or news gives an empty id, and true is
                // returned regardless.
                navigator.onTargetLongClick(fragment, TargetTypeEnum.BLOG_ARTICLE, id != null ? id : "");
                return true;
            }
            case 3: {
                TimelineDetailsActivity activity = (TimelineDetailsActivity) target;
                TimelineItem.TimelineItemWithAttachment wrapper = activity.getTimelineItemWithAttachment();
                if (wrapper != null) {
                    TimelineItem item = wrapper.item;
                    if (item != null) {
                        // The target type comes from the timeline item itself rather than a fixed
                        // enum value. If the item is missing, nothing opens but the click is still
                        // consumed.
                        activity.getAppNavigator().onTargetLongClickFromActivity(activity, item.getTargetType(), item.getRealTargetId());
                    }
                }
                return true;
            }
            default: {
                ChatMessageView chatMessageView = (ChatMessageView) target;
                // The result is whatever the view's own long-click handling returns.
                return chatMessageView.performLongClick();
            }
        }
    }

    public LongClickHandler(WikiDetailsFragment wikiDetailsFragment) {
        this.type = 0;
        this.target = wikiDetailsFragment;
    }

    public LongClickHandler(FileDetailsActivity fileDetailsActivity) {
        this.type = 1;
        this.target = fileDetailsActivity;
    }

    public LongClickHandler(TimelineDetailsActivity timelineDetailsActivity) {
        this.type = 3;
        this.target = timelineDetailsActivity;
    }

    public LongClickHandler(NewsDetailsFragment newsDetailsFragment) {
        this.type = 2;
        this.target = newsDetailsFragment;
    }

    public LongClickHandler(ChatMessageView chatMessageView) {
        this.type = 4;
        this.target = chatMessageView;
    }
}
