/*
 * Gathers many small Android, Retrofit and link callbacks into one class. Each constructor
 * overload stores a fixed kind number and the object to act on, and each interface method switches
 * on kind and casts target to the type its branch expects. Branches mostly forward to a fragment,
 * activity, view model or view: they refresh a list, configure a tab, open an options sheet or
 * pass keyboard-committed content on. The two final fields are the only state and never change, so
 * the overload picked at construction decides the branch of every later callback. Methods without
 * a switch assume one target type whatever the kind.
 */
package app.di;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.TextResultCallback;
import app.channellist.ChannelListFragment;
import app.chat.attachment.ChatMessageView;
import app.chat.attachment.MessageActionListener;
import app.common.LogoutManager;
import app.communities.CommunitiesListFragment;
import app.content.ContentAppFragment;
import app.fileupload.BaseFileUploadViewModel;
import app.globalsearch.GlobalSearchFragment;
import app.home.notifications.NotificationsFragment;
import app.model.News;
import app.moreoptions.BlogOrWikiArticleMoreOption;
import app.news.BlogPostShareOption;
import app.news.HomeFeedsFragment;
import app.news.NewsDetailsFragment;
import app.news.NewsFragment;
import app.evtaria.PageListFragment;
import app.repository2.Resource;
import app.timeline.TimelineBottomSheet;
import app.timeline.TimelineFragment;
import app.wiki.ShareOptionListener;
import app.wiki.WikiArticleFragment;
import app.wiki.WikiDetailsFragment;
import homepage.HomepageFragment;

import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.persistence.data.WikiArticle;
import com.quaranix.messenger.android.views.ChatBoxView;
import com.quaranix.messenger.android.views.EditTextWithCommitContent;
import com.quaranix.messenger.android.views.InputBox;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;
import com.google.android.material.textview.MaterialTextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Converter;

/**
 * Converter is used as a raw type, so convert receives and returns Object and relies on its cast
 * to ResponseBody.
 */
public final class CallbackDispatcher implements Converter, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener,
        TabLayoutMediator.TabConfigurationStrategy, ChipGroup.OnCheckedChangeListener, InputConnectionCompat.OnCommitContentListener,
        BetterLinkMovementMethod.OnLinkClickListener, BetterLinkMovementMethod.OnLinkLongClickListener {
    /**
     * Selects the branch in each switching method. For example, kind 2 makes onRefresh call
     * WikiArticleFragment.refresh, while a kind missing from a switch falls to that switch's
     * default branch.
     */
    public final int kind;
    /**
     * The object each branch casts and calls; its runtime type must match what the branch for kind
     * expects, or the cast throws ClassCastException.
     */
    public final Object target;

    // Returns null for an empty body; on a conversion error logs it and rethrows it.
    @Override
    public Object convert(Object value) {
        // convert has no switch: whatever the kind, target is treated as the wrapped Converter and
        // the value as a ResponseBody.
        Converter delegate = (Converter) this.target;
        okhttp3.ResponseBody body = (okhttp3.ResponseBody) value;
        Object result;
        // OkHttp reports -1 when the length is unknown, so only a body declared empty skips the
        // delegate; a chunked body with length -1 is still converted.
        if (body.contentLength() != 0L) {
            try {
                result = delegate.convert(body);
            } catch (Exception e) {
                // The failure is logged here before it propagates, so it is recorded even when the
                // caller catches it.
                timber.log.Timber.e(e, e.getLocalizedMessage());
                // The error is passed on, so callers see the exception instead of a normal return.
                throw rethrow(e);
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void onRefresh() {
        // Kinds 2, 4, 6 and 9 have their own branches; any other kind, including 14 from the
        // TimelineFragment overload, takes the default and asks the timeline view model to
        // refresh.
        switch (this.kind) {
            case 2:
                ((WikiArticleFragment) this.target).refresh();
                return;
            case 4: {
        // target must be a LogoutManager.
        LogoutManager logoutManager = (LogoutManager) this.target;
        // The label is only the name used in the failure message; a null target fails here before
        // logout starts.
        Intrinsics.checkNotNullParameter(logoutManager, "this$0");
        // The second parameter takes its declared default.
        logoutManager.performLogout(true, false);
                return;
            }
            case 6:
                ((CommunitiesListFragment) this.target).refresh();
                return;
            // Reloads through the fragment's view model, not through the fragment itself as kinds
            // 2 and 6 do.
            case 9:
                ((NotificationsFragment) this.target).getViewModel().refreshNotifications();
                return;
            default:
                ((TimelineFragment) this.target).getViewModel().refreshTimeline();
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // TabLayoutMediator calls this for each tab position when it attaches or the pages change;
        // kind 16 routes to EvtaRiaActivity and every other kind, such as 5, to
        // CommunitiesListActivity.
        switch (this.kind) {
            case 16:
                ((EvtaRiaActivity) this.target).configureTab(tab, position);
                return;
            default:
                ((CommunitiesListActivity) this.target).configureTab(tab, position);
        }
    }

    /**
     * No switch: target is always treated as GlobalSearchFragment, and checkedId is the chip now
     * checked, or View.NO_ID (-1) when a single-selection group loses its selection.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        ((GlobalSearchFragment) this.target).onTypeChecked(checkedId);
    }

    /** kind 20 hands a tapped link to its callback; kind 22, a chat message's text, to its message view's link handler. */
    @Override
    public boolean onClick(android.widget.TextView textView, String url) {
        switch (this.kind) {
            case 20:
                ((TextResultCallback) this.target).onLinkClicked(url);
                // Returning true tells the movement method the link was consumed.
                return true;
            case 22:
                // Searches up from the tapped text view, not from target, so the nearest enclosing
                // ChatMessageView gets the URL even when the text sits several layouts deep.
                for (android.view.ViewParent parent = textView.getParent(); parent != null; parent = parent.getParent()) {
                    if (parent instanceof ChatMessageView) {
                        ((ChatMessageView) parent).getOnLinkClicked().invoke(url);
                        return true;
                    }
                }
                // With no ChatMessageView above the text, false reports the click unhandled, the
                // same answer every kind other than 20 and 22 gives.
                return false;
            default:
                return false;
        }
    }

    /** A long press on a link acts as a long press on the whole message. */
    @Override
    public boolean onLongClick(android.widget.TextView textView, String url) {
        // No switch: target must be a ChatMessageView (kind 23) whatever the kind, and its
        // performLongClick result says whether the press was consumed.
        return ((ChatMessageView) this.target).performLongClick();
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int i, Bundle bundle) {
        // z stays true unless a try block below throws; false tells the input method the content
        // was rejected.
        boolean z = true;
        switch (this.kind) {
            case 15: {
                // Kind 15 adds the committed content's URI as a file to the timeline item being
                // created.
                CreateTimelineItemActivity createTimelineItemActivity = (CreateTimelineItemActivity) this.target;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                Intrinsics.checkNotNullParameter(inputContentInfo, "inputContentInfo");
                try {
                    // Read permission for the content URI is requested first so later reads of it
                    // work; a throw here skips the hand-off and lands in the catch.
                    inputContentInfo.requestPermission();
                    CreateTimelineItemViewModel viewModel = createTimelineItemActivity.getViewModel();
                    Uri uriA = inputContentInfo.getContentUri();
                    Intrinsics.checkNotNullExpressionValue(uriA, "inputContentInfo.contentUri");
                    // The second parameter takes its default: the original file is sent.
                    viewModel.addFile(uriA, true);
                } catch (Throwable th) {
                    timber.log.Timber.e(th);
                    z = false;
                }
                return z;
            }
            case 18: {
                // Kind 18 hands the URI to a plain function instead of a view.
                Function1 function1 = (Function1) this.target;
                int i2 = ChatBoxView.NO_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$chooseFileFromKeyboardHandler");
                Intrinsics.checkNotNullParameter(inputContentInfo, "inputContentInfo");
                try {
                    inputContentInfo.requestPermission();
                    Uri uriA2 = inputContentInfo.getContentUri();
                    Intrinsics.checkNotNullExpressionValue(uriA2, "inputContentInfo.contentUri");
                    function1.invoke(uriA2);
                } catch (Throwable th2) {
                    timber.log.Timber.e(th2);
                    z = false;
                }
                return z;
            }
            case 19: {
                EditTextWithCommitContent editTextWithCommitContent = (EditTextWithCommitContent) this.target;
                int i2 = EditTextWithCommitContent.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(editTextWithCommitContent, "this$0");
                Intrinsics.checkNotNullParameter(inputContentInfo, "inputContentInfo");
                // Kind 19 forwards the call unchanged to the view's own listener and returns its
                // answer; this branch neither requests permission nor catches errors.
                return editTextWithCommitContent.getCommitContentListener().onCommitContent(inputContentInfo, i, bundle);
            }
            default: {
                // Any other kind, normally 21 from the InputBox overload, treats target as an
                // InputBox.
                InputBox inputBox = (InputBox) this.target;
                Intrinsics.checkNotNullParameter(inputBox, "this$0");
                Intrinsics.checkNotNullParameter(inputContentInfo, "inputContentInfo");
                try {
                    inputContentInfo.requestPermission();
                    MessageActionListener onInputBoxListener = inputBox.getOnInputBoxListener();
                    // With no listener set, permission is still requested and true is still
                    // returned, so the content counts as accepted.
                    if (onInputBoxListener != null) {
                        Uri uriA3 = inputContentInfo.getContentUri();
                        Intrinsics.checkNotNullExpressionValue(uriA3, "inputContentInfo.contentUri");
                        onInputBoxListener.onMediaClicked(uriA3);
                    }
                } catch (Throwable th3) {
                    timber.log.Timber.e(th3);
                    z = false;
                }
                return z;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Kind 3 handles the wiki details toolbar; every other kind, normally 11, is treated as
        // NewsDetailsFragment.
        switch (this.kind) {
            case 3: {
                WikiDetailsFragment wikiDetailsFragment = (WikiDetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(wikiDetailsFragment, "this$0");
                // The sheet opens only for the more-options item, and only once both view model
                // results hold data with a non-null sender type, sender slug and slug; in any
                // other case the tap does nothing.
                if (menuItem.getItemId() == R.id.moreOptionsMenu) {
                    Resource<AppResponse> resourceD = wikiDetailsFragment.getViewModel().getAppResult().getValue();
                    AppResponse data = resourceD != null ? resourceD.getData() : null;
                    if (data != null) {
                        Resource<WikiArticle> resourceD2 = wikiDetailsFragment.getViewModel().getArticleResult().getValue();
                        WikiArticle data2 = resourceD2 != null ? resourceD2.getData() : null;
                        if (data2 != null && data.senderType != null && data.senderSlug != null && data.slug != null) {
                            TimelineBottomSheet timelineBottomSheet = new TimelineBottomSheet();
                            // The wiki sheet goes in the fragment's child manager, while the news
                            // branch uses the activity's support manager.
                            FragmentManager childFragmentManager = wikiDetailsFragment.getChildFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                            // The fourth argument (report) is off, as its declared default.
                            timelineBottomSheet.showOptions(childFragmentManager, new BlogOrWikiArticleMoreOption(data.senderType, data.senderSlug, data.slug, data2.getId()), false, false, new ShareOptionListener(wikiDetailsFragment, data, data2));
                        }
                    }
                }
                // true is returned for every item, whether or not a sheet opened, so the toolbar
                // treats all clicks as handled.
                return true;
            }
            default: {
                NewsDetailsFragment newsDetailsFragment = (NewsDetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(newsDetailsFragment, "this$0");
                if (menuItem.getItemId() == R.id.moreOptionsMenu) {
                    Resource<News> resourceD = newsDetailsFragment.getViewModel().getNewsResource().getValue();
                    News news = resourceD != null ? resourceD.getData() : null;
                    // The news option is filled with sender id and app id where the wiki branch
                    // passes sender slug and slug.
                    if (news != null && news.senderType != null && news.getSenderId() != null && news.appId != null) {
                        TimelineBottomSheet timelineBottomSheet = new TimelineBottomSheet();
                        FragmentManager supportFragmentManager = newsDetailsFragment.requireActivity().getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                        timelineBottomSheet.showOptions(supportFragmentManager, new BlogOrWikiArticleMoreOption(news.senderType, news.getSenderId(), news.appId, news.getId()), false, false, new BlogPostShareOption(newsDetailsFragment, news));
                    }
                }
                return true;
            }
        }
    }

    /**
     * Each overload fixes kind for the object's lifetime, and the switches read that number rather
     * than the target's class.
     */
    public CallbackDispatcher(SQLiteDatabase target) {
        this.kind = 28;
        this.target = target;
    }

    public CallbackDispatcher(ContentAppFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public CallbackDispatcher(CommunitiesListActivity target) {
        this.kind = 5;
        this.target = target;
    }

    /**
     * Kind 15: keyboard-committed content is added to this activity's new timeline item.
     */
    public CallbackDispatcher(CreateTimelineItemActivity target) {
        this.kind = 15;
        this.target = target;
    }

    public CallbackDispatcher(EvtaRiaActivity target) {
        this.kind = 16;
        this.target = target;
    }

    /**
     * Kind 19: committed content goes to this view's own listener.
     */
    public CallbackDispatcher(EditTextWithCommitContent target) {
        this.kind = 19;
        this.target = target;
    }

    /**
     * Kind 21 reaches the default branch of onCommitContent.
     */
    public CallbackDispatcher(InputBox target) {
        this.kind = 21;
        this.target = target;
    }

    /**
     * Kind 22: onClick searches above the clicked text view for a ChatMessageView, and the stored
     * view itself is not read.
     */
    public CallbackDispatcher(MaterialTextView target) {
        this.kind = 22;
        this.target = target;
    }

    public CallbackDispatcher(ChannelListFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public CallbackDispatcher(GlobalSearchFragment target) {
        this.kind = 8;
        this.target = target;
    }

    /**
     * Kind 2: a refresh gesture reloads this fragment.
     */
    public CallbackDispatcher(WikiArticleFragment target) {
        this.kind = 2;
        this.target = target;
    }

    /**
     * Kind 3: the more-options item opens the wiki article sheet.
     */
    public CallbackDispatcher(WikiDetailsFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public CallbackDispatcher(NotificationsFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackDispatcher(TextResultCallback target) {
        this.kind = 20;
        this.target = target;
    }

    public CallbackDispatcher(Map target) {
        this.kind = 29;
        this.target = target;
    }

    public CallbackDispatcher(NewsFragment target) {
        this.kind = 12;
        this.target = target;
    }

    /**
     * Kind 11 reaches the news branch, the default of onMenuItemClick.
     */
    public CallbackDispatcher(NewsDetailsFragment target) {
        this.kind = 11;
        this.target = target;
    }

    public CallbackDispatcher(HomeFeedsFragment target) {
        this.kind = 10;
        this.target = target;
    }

    public CallbackDispatcher(PageListFragment target) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * Kind 4: a refresh gesture calls performLogout.
     */
    public CallbackDispatcher(LogoutManager target) {
        this.kind = 4;
        this.target = target;
    }

    public CallbackDispatcher(CommunitiesListFragment target) {
        this.kind = 6;
        this.target = target;
    }

    /**
     * Kind 14 has no case of its own; onRefresh reaches the timeline through its default branch.
     */
    public CallbackDispatcher(TimelineFragment target) {
        this.kind = 14;
        this.target = target;
    }

    /**
     * Kind 0: convert passes non-empty bodies to this converter.
     */
    public CallbackDispatcher(Converter target) {
        this.kind = 0;
        this.target = target;
    }

    /**
     * Kind 23: long presses on links become long presses on this view.
     */
    public CallbackDispatcher(ChatMessageView target) {
        this.kind = 23;
        this.target = target;
    }

    /**
     * Kind 18: committed content URIs are passed to this function.
     */
    public CallbackDispatcher(Function1 target) {
        this.kind = 18;
        this.target = target;
    }

    public CallbackDispatcher(HomepageFragment target) {
        this.kind = 17;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast does nothing at run time and the original exception
        // leaves unchanged; the method never returns, which is why callers write throw rethrow(e).
        throw (T) thrown;
    }
}
