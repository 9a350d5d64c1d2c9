/*
 * Applies a newly delivered page of comments to the comments screen. First, if the fragment's
 * shouldScrollToBottom flag or this runnable's scrollToTop flag is set and the page is not empty,
 * it scrolls the list to position 0 and clears the fragment flag. Then it swaps the two views with
 * fades. An empty page fades out the commentList recycler view and fades in the commentsEmptyState
 * layout; a non-empty page does the reverse. Every lookup goes through getView, so without a root
 * view each step is skipped.
 */
package app.news;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.attachment.UiExtensionsKt;

import com.quaranix.messenger.android.feature.home.news.CommentsFragment;
import com.quaranix.reisser.engage.android.R;

import androidx.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

public final class CommentsListUpdateRunnable implements Runnable {
    public final CommentsFragment fragment;
    public final boolean scrollToTop;
    public final PagedList page;

    public CommentsListUpdateRunnable(CommentsFragment commentsFragment, boolean z, PagedList notificationsPage) {
        this.fragment = commentsFragment;
        this.scrollToTop = z;
        this.page = notificationsPage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The locals start as null, so a missing root view leaves each lookup null and the null
        // checks below skip that step.
        View view = null;
        RecyclerView recyclerView = null;
        View view2 = null;
        LinearLayout linearLayout = null;
        CommentsFragment commentsFragment = this.fragment;
        boolean z = this.scrollToTop;
        PagedList notificationsPage = this.page;
        Intrinsics.checkNotNullParameter(commentsFragment, "this$0");
        // Example: with shouldScrollToBottom false, scrollToTop true and three comments, the list
        // scrolls to 0 and the fragment flag becomes false. With an empty page nothing scrolls and
        // the flag stays set, so a later non-empty page can still scroll.
        if (commentsFragment.shouldScrollToBottom || z) {
            Intrinsics.checkNotNullExpressionValue(notificationsPage, "it");
            if (!notificationsPage.isEmpty()) {
                View view3 = commentsFragment.getView();
                if (view3 != null) {
                    view2 = view3.findViewById(R.id.commentList);
                }
                RecyclerView recyclerView2 = (RecyclerView) view2;
                if (recyclerView2 != null) {
                    recyclerView2.scrollToPosition(0);
                }
                commentsFragment.shouldScrollToBottom = false;
            }
        }
        if (notificationsPage.isEmpty()) {
            View view4 = commentsFragment.getView();
            if (view4 != null) {
                view = view4.findViewById(R.id.commentList);
            }
            RecyclerView recyclerView3 = (RecyclerView) view;
            if (recyclerView3 != null) {
                UiExtensionsKt.fadeOutDefault(recyclerView3, 0L, 0, 3);
            }
            View view5 = commentsFragment.getView();
            if (view5 != null) {
                linearLayout = (LinearLayout) view5.findViewById(R.id.commentsEmptyState);
            }
            // Without the empty-state layout there is nothing to fade in, so the method returns.
            if (linearLayout == null) {
                return;
            }
            UiExtensionsKt.fadeInDefault(linearLayout, 0L, 1);
            return;
        }
        View view6 = commentsFragment.getView();
        if (view6 != null) {
            recyclerView = (RecyclerView) view6.findViewById(R.id.commentList);
        }
        if (recyclerView != null) {
            UiExtensionsKt.fadeInDefault(recyclerView, 0L, 1);
        }
        View view7 = commentsFragment.getView();
        if (view7 != null) {
            // This reuses view, which is still null at this point because only the empty-page
            // branch assigns it, and that branch has already returned.
            view = view7.findViewById(R.id.commentsEmptyState);
        }
        LinearLayout linearLayout2 = (LinearLayout) view;
        if (linearLayout2 == null) {
            return;
        }
        UiExtensionsKt.fadeOutDefault(linearLayout2, 0L, 0, 3);
    }
}
