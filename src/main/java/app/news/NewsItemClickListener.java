/*
 * Click listener for a news list row that reports the row's current item to the adapter's click
 * handler. Type 0 selects the news item itself, and any other type passes the item's sender id to
 * onUrlSelected.
 */
package app.news;

import android.view.View;

import com.quaranix.messenger.android.feature.home.news.NewsAdapter;

import kotlin.jvm.internal.Intrinsics;
import app.channel.store.NewsItem;

public final class NewsItemClickListener implements View.OnClickListener {
    public final int type;
    public final NewsItemViewHolder viewHolder;
    public final NewsAdapter adapter;

    public NewsItemClickListener(NewsItemViewHolder newsItemViewHolder, NewsAdapter newsAdapter, int type) {
        this.type = type;
        this.viewHolder = newsItemViewHolder;
        this.adapter = newsAdapter;
    }

    @Override
    public final void onClick(View view) {
        NewsAdapter newsAdapter = this.adapter;
        NewsItemViewHolder newsItemViewHolder = this.viewHolder;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(newsItemViewHolder, "$this_apply");
                Intrinsics.checkNotNullParameter(newsAdapter, "this$0");
                NewsItem newsItem = newsItemViewHolder.newsItem;
                // The item is read from the view holder at click time, so a rebound holder reports
                // its latest item, and a holder with no item ignores the click.
                if (newsItem != null) {
                    newsAdapter.getNewsItemClickedHandler().onNewsItemSelected(newsItem);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(newsItemViewHolder, "$this_apply");
                Intrinsics.checkNotNullParameter(newsAdapter, "this$0");
                NewsItem newsItem2 = newsItemViewHolder.newsItem;
                if (newsItem2 != null) {
                    newsAdapter.getNewsItemClickedHandler().onUrlSelected(newsItem2.getSenderId());
                    return;
                }
                return;
        }
    }
}
