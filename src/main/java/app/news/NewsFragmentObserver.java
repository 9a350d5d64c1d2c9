/*
 * Reacts to values from the news screen's LiveData, one instance per observed source, with type
 * choosing the branch. The branches swap the paged news list into the adapter while managing the
 * empty state and scroll position, and mirror the refreshing flag into the swipe layout. They also
 * open profiles, links and site paths through the fragment's modules, consume the feed's refresh
 * request and toggle the toolbar subtitle. Views are looked up through getView on every call
 * rather than cached.
 */
package app.news;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaranix.reisser.engage.android.R;

import app.chat.attachment.UiExtensionsKt;
import app.features.BaseScreen;
import app.features.UrlNavigator;
import app.features.UrlOpeningKt;
import app.input.ClipboardHelper;
import app.recycler.RecyclerViewHelper;
import app.repository2.RefreshController;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.channel.store.SessionPrefs;

/**
 * Observers of the news screen. The type picks the reaction; 7 falls into the default branch,
 * which shows text as a toast.
 */
public final class NewsFragmentObserver implements Observer<Object> {
    /**
     * Selects the branch of onChanged: 0 to 6 have their own cases, and every other value, such as
     * 7, shows the text as a toast.
     */
    public final int type;
    public final NewsFragment fragment;

    public NewsFragmentObserver(NewsFragment newsFragment, int type) {
        this.type = type;
        this.fragment = newsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                NewsFragment newsFragment = this.fragment;
                PagedList pagedList = (PagedList) obj;
                int defaultColumn = NewsFragment.DEFAULT_COLUMN;
                Intrinsics.checkNotNullParameter(newsFragment, "this$0");
                // A null list is ignored, leaving the views and the refreshing flag unchanged.
                if (pagedList != null) {
                    // Shows the empty state or the list depending on the current news state.
                    int ordinal = ClipboardHelper.toViewState(newsFragment.getViewModel().getNewsPagedList()).ordinal();
                    boolean scrollToTop = false;
                    if (ordinal == 0) {
                        View view = newsFragment.getView();
                        (view == null ? null : view.findViewById(R.id.newsEmptyState)).setVisibility(8);
                    } else if (ordinal == 1) {
                        View view2 = newsFragment.getView();
                        (view2 == null ? null : view2.findViewById(R.id.newsEmptyState)).setVisibility(0);
                        View view3 = newsFragment.getView();
                        ((RecyclerView) (view3 == null ? null : view3.findViewById(R.id.news_fragment_recycler))).setVisibility(8);
                    } else if (ordinal == 2) {
                        View view4 = newsFragment.getView();
                        (view4 == null ? null : view4.findViewById(R.id.newsEmptyState)).setVisibility(8);
                        View view5 = newsFragment.getView();
                        ((RecyclerView) (view5 == null ? null : view5.findViewById(R.id.news_fragment_recycler))).setVisibility(0);
                    }
                    View view6 = newsFragment.getView();
                    RecyclerView recycler = (RecyclerView) (view6 == null ? null : view6.findViewById(R.id.news_fragment_recycler));
                    Intrinsics.checkNotNullExpressionValue(recycler, "news_fragment_recycler");
                    // Keeps the list at the top when it was there before the new page list arrives.
                    if (!RecyclerViewHelper.canScrollUp(recycler) && newsFragment.getNewsAdapter().getItemCount() > 0) {
                        scrollToTop = true;
                    }
                    newsFragment.getNewsAdapter().submitList(pagedList);
                    if (scrollToTop) {
                        View view7 = newsFragment.getView();
                        RecyclerView recycler2 = (RecyclerView) (view7 == null ? null : view7.findViewById(R.id.news_fragment_recycler));
                        Intrinsics.checkNotNullExpressionValue(recycler2, "news_fragment_recycler");
                        // The scroll is deferred until the item animation settles instead of
                        // running right after submitList.
                        UiExtensionsKt.postDelayedAfterItemAnimation(recycler2, ScrollToTopAction.INSTANCE);
                    }
                    // Every non-null list clears the refreshing flag, whatever the empty state.
                    newsFragment.getViewModel().getRefreshing().setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 1:
                NewsFragment newsFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(newsFragment2, "this$0");
                View view8 = newsFragment2.getView();
                ((SwipeRefreshLayout) (view8 == null ? null : view8.findViewById(R.id.newsSwipeRefreshLayout))).setRefreshing(((Boolean) obj).booleanValue());
                return;
            case 2:
                NewsFragment newsFragment3 = this.fragment;
                String userId = (String) obj;
                int defaultColumn2 = NewsFragment.DEFAULT_COLUMN;
                Intrinsics.checkNotNullParameter(newsFragment3, "this$0");
                try {
                    Intrinsics.checkNotNullExpressionValue(userId, "userId");
                    // Blank or whitespace-only ids are ignored. A null id already fails the check
                    // above, so it lands in the catch.
                    if (!StringsKt.isBlank(userId)) {
                        newsFragment3.getFeatureModule().openProfile(userId);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // If opening the user throws, the screen instead watches noPermissionSubtitle, and
                    // each value posted there is shown as a toast.
                    newsFragment3.getViewModel().getNoPermissionSubtitle().observe(newsFragment3.getViewLifecycleOwner(), new NewsFragmentObserver(newsFragment3, 7));
                    return;
                }
            case 3:
                BaseScreen baseScreen = this.fragment;
                String link = (String) obj;
                int defaultColumn3 = NewsFragment.DEFAULT_COLUMN;
                Intrinsics.checkNotNullParameter(baseScreen, "this$0");
                // A null link is skipped; any other string is handed to openLink.
                if (link != null) {
                    baseScreen.getFeatureModule().openLink(link);
                    return;
                }
                return;
            case 4:
                NewsFragment newsFragment4 = this.fragment;
                String path = (String) obj;
                int defaultColumn4 = NewsFragment.DEFAULT_COLUMN;
                Intrinsics.checkNotNullParameter(newsFragment4, "this$0");
                UrlOpeningKt.openUrl(newsFragment4.getHomeModule(), "https://" + newsFragment4.getNewsRepository().getDomain() + path);
                return;
            case 5:
                NewsFragment newsFragment5 = this.fragment;
                Boolean refresh = (Boolean) obj;
                int defaultColumn5 = NewsFragment.DEFAULT_COLUMN;
                Intrinsics.checkNotNullParameter(newsFragment5, "this$0");
                Intrinsics.checkNotNullExpressionValue(refresh, "it");
                // A true value triggers the reload and then writes false back to the feed's flag,
                // which clears the request once it is handled. A false value does nothing.
                if (refresh.booleanValue()) {
                    newsFragment5.getViewModel().refresh();
                    newsFragment5.getFeedViewModel().get_refreshNews().setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 6:
                NewsFragment newsFragment6 = this.fragment;
                Boolean isPublic = (Boolean) obj;
                int defaultColumn6 = NewsFragment.DEFAULT_COLUMN;
                Intrinsics.checkNotNullParameter(newsFragment6, "this$0");
                View view9 = newsFragment6.getView();
                // Without the toolbar nothing happens. With it, the subtitle is hidden when the
                // value is true and shown when it is false.
                if (((Toolbar) (view9 == null ? null : view9.findViewById(R.id.detail_screen_toolbar))) != null) {
                    View view10 = newsFragment6.getView();
                    TextView textView = (TextView) (view10 == null ? null : view10.findViewById(R.id.detailScreenToolbarSubtitle));
                    Intrinsics.checkNotNullExpressionValue(isPublic, "public");
                    textView.setVisibility(isPublic.booleanValue() ? 8 : 0);
                    return;
                }
                return;
            default:
                NewsFragment newsFragment7 = this.fragment;
                String text = (String) obj;
                int defaultColumn7 = NewsFragment.DEFAULT_COLUMN;
                Intrinsics.checkNotNullParameter(newsFragment7, "this$0");
                Intrinsics.checkNotNullExpressionValue(text, "text");
                // requireContext throws if the fragment is no longer attached when the text
                // arrives.
                ClipboardHelper.showText(newsFragment7.requireContext(), text);
                return;
        }
    }
}
