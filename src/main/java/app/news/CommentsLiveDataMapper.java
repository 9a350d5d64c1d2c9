/*
 * Mapping callback for the news details view model, with the transform picked by the integer given
 * at construction. Case 0 maps a News to LiveData of that news item. As a side effect, it points
 * the view model's openItemEvent mediator at fresh page and community sources for the news sender.
 * Case 1 maps a news Resource to the stored reaction LiveData for its id. The default case posts
 * the news author as the updated sender and returns LiveData of the app for the news appId and
 * sender id.
 */
package app.news;

import androidx.lifecycle.LiveData;

import app.model.News;
import app.model.Sender;
import app.repository2.CommunityBoundResourceFlow;
import app.repository2.CommunityRepository;
import app.repository2.Resource;
import app.repository3.AppsRepository;
import app.repository3.PageRepository;
import app.wiki.LiveDataObserver;

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;

import mapping.Callback;

public final class CommentsLiveDataMapper implements Callback {
    public final int classId;
    public final NewsDetailsViewModel viewModel;
    /**
     * These hold the sources that case 0 last added to openItemEvent. Each is removed before its
     * replacement is added, so this mapper keeps at most one page source and one community source
     * attached.
     */
    private LiveData pageSource;
    private LiveData communitySource;

    public CommentsLiveDataMapper(NewsDetailsViewModel newsDetailsViewModel, int i) {
        this.classId = i;
        this.viewModel = newsDetailsViewModel;
    }

    @Override // mapping.Callback
    public final Object map(Object obj) {
        int classId = this.classId;
        // Empty-string fallback for a null sender id. Case 0 and the default case both use it, and
        // the default case never changes it.
        String str = "";
        LiveData liveData = null;
        switch (classId) {
            case 0: {
                NewsDetailsViewModel newsDetailsViewModel = this.viewModel;
                News news = (News) obj;
                Intrinsics.checkNotNullParameter(newsDetailsViewModel, "this$0");
                // A null news returns null and leaves openItemEvent untouched.
                if (news != null) {
                    androidx.lifecycle.MediatorLiveData<Sender> openItemEvent = newsDetailsViewModel.openItemEvent;
                    PageRepository pageRepository = newsDetailsViewModel.pageRepository;
                    String senderId = news.getSenderId();
                    if (pageSource != null) {
                        openItemEvent.removeSource(pageSource);
                    }
                    // A null sender id becomes the empty string before the page lookup.
                    pageSource = androidx.lifecycle.FlowLiveDataConversions.asLiveData(pageRepository.getPage(senderId == null ? "" : senderId));
                    openItemEvent.addSource(pageSource, new LiveDataObserver(openItemEvent, 2));
                    CommunityRepository communityRepository = newsDetailsViewModel.communityRepository;
                    String communityId = news.getSenderId();
                    if (communityId != null) {
                        str = communityId;
                    }
                    Objects.requireNonNull(communityRepository);
                    Intrinsics.checkNotNullParameter(str, "communityId");
                    if (communitySource != null) {
                        openItemEvent.removeSource(communitySource);
                    }
                    // The same community id string is passed as both string arguments of the flow.
                    communitySource = androidx.lifecycle.FlowLiveDataConversions.asLiveData(FlowKt.flow(new CommunityBoundResourceFlow(communityRepository, str, str)));
                    openItemEvent.addSource(communitySource,
                            new LiveDataObserver(openItemEvent, 3));
                    // This LiveData is what case 0 returns. Unlike the lookups above, it gets the
                    // sender id as is, which may be null.
                    liveData = androidx.lifecycle.FlowLiveDataConversions.asLiveData(newsDetailsViewModel.newsRepository.observeNews(news.getId(), news.getSenderId(), news.appId));
                }
                return liveData;
            }
            case 1: {
                NewsDetailsViewModel newsDetailsViewModel2 = this.viewModel;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(newsDetailsViewModel2, "this$0");
                News news2 = (News) resource.getData();
                // A Resource without data maps to null. The Resource itself is dereferenced
                // without a check, so it must not be null.
                return news2 != null ? newsDetailsViewModel2.newsDao.observeReaction(news2.getId()) : liveData;
            }
            default: {
                NewsDetailsViewModel newsDetailsViewModel3 = this.viewModel;
                Resource resource2 = (Resource) obj;
                Intrinsics.checkNotNullParameter(newsDetailsViewModel3, "this$0");
                // A null resource returns null without posting anything.
                if (resource2 != null) {
                    androidx.lifecycle.MutableLiveData<Sender> updatedItem = newsDetailsViewModel3.updatedItem;
                    News news3 = (News) resource2.getData();
                    Sender sender;
                    SenderItemResponse senderItemResponse;
                    if (news3 != null && (senderItemResponse = news3.author) != null) {
                        sender = senderItemResponse.toSender();
                    } else {
                        sender = null;
                    }
                    // postValue hands the value to the main thread, so this is allowed off the
                    // main thread. News without an author posts null.
                    updatedItem.postValue(sender);
                    AppsRepository appsRepository = newsDetailsViewModel3.appsRepository;
                    News news4 = (News) resource2.getData();
                    // Missing data or a missing appId falls back to the empty string. A missing
                    // sender id does the same through str, which is still empty in this branch.
                    String appId = news4 == null ? null : news4.appId;
                    if (appId == null) {
                        appId = "";
                    }
                    News news5 = (News) resource2.getData();
                    String senderId2 = news5 == null ? null : news5.getSenderId();
                    liveData = androidx.lifecycle.FlowLiveDataConversions.asLiveData(appsRepository.getAppById(appId, senderId2 != null ? senderId2 : str));
                }
                return liveData;
            }
        }
    }
}
