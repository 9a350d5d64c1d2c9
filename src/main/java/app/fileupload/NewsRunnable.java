/*
 * Opens a news item on the home screen. It asks the feeds container fragment, if one exists, to
 * open the wrapped News, then hides the home toolbar and the bottom navigation. Kind 0 first calls
 * cancel on the activity's notification canceller; other kinds skip that step. The hiding steps
 * run even when no feeds fragment is present.
 */
package app.fileupload;

import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.appbar.MaterialToolbar;

import app.channel.NotificationCanceller;

import app.channel.store.NewsItem;

import app.model.News;

import app.news.HomeFeedsFragment;

import app.chat.attachment.UiExtensionsKt;

public final class NewsRunnable implements Runnable {
    public final News news;
    public final HomeActivity activity;
    public final int kind;

    public NewsRunnable(final HomeActivity activity, final News news, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.news = news;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                activity.getNotificationCanceller().getValue().cancel();
                HomeFeedsFragment feedsContainerFragment = activity.getFeedsContainerFragment();
                if (feedsContainerFragment != null) {
                    // The News is wrapped in a new NewsItem each time the runnable runs.
                    feedsContainerFragment.openNews(new NewsItem(news));
                }
                // The toolbar is looked up by id on each run rather than kept in a field, so the
                // activity's current view hierarchy is used.
                MaterialToolbar toolbar = (MaterialToolbar) activity.findViewById(R.id.home_fragment_toolbar);
                UiExtensionsKt.setVisible(toolbar, false);
                activity.showBottomNavigation(false);
                break;
            }
            default: {
                HomeFeedsFragment feedsContainerFragment = activity.getFeedsContainerFragment();
                if (feedsContainerFragment != null) {
                    feedsContainerFragment.openNews(new NewsItem(news));
                }
                MaterialToolbar toolbar = (MaterialToolbar) activity.findViewById(R.id.home_fragment_toolbar);
                UiExtensionsKt.setVisible(toolbar, false);
                activity.showBottomNavigation(false);
            }
        }
    }
}
