/*
 * Replays a stored script call into a WebView each time the observed Boolean changes, for either a
 * wiki article or a news item. Each constructor captures the view model, the view, the script, two
 * flags and an open event. onChanged ignores the Boolean value and forwards everything it captured
 * to that view model's evaluate method.
 */
package app.wiki;

import android.webkit.WebView;

import androidx.lifecycle.Observer;

import app.news.NewsDetailsViewModel;

public final class WebViewCallObserver implements Observer<Boolean> {
    public final int type;
    public final WebView webView;
    public final Object owner;
    public final boolean forceReload;
    public final boolean scrollToTop;
    public final String jsCall;
    /**
     * Holds the open event of either screen, and onChanged casts it to the wiki or news event type
     * according to type.
     */
    public final Object newsItem;

    @Override
    public final void onChanged(Boolean obj) {
        // Type 0 comes only from the wiki constructor and type 1 only from the news constructor,
        // so the casts below match what was stored.
        switch (type) {
            case 0: {
                WikiArticleViewModel wikiFolderViewModel = (WikiArticleViewModel) this.owner;
                wikiFolderViewModel.evaluateWidget(this.webView, this.jsCall, this.scrollToTop, (WikiArticleViewModel.OpenWikiArticleItemEvent) this.newsItem, this.forceReload);
                // Logged after the evaluation call returns, with the script string in the message.
                timber.log.Timber.d("loading wiki article: " + this.jsCall);
                return;
            }
            default: {
                NewsDetailsViewModel newsDetailsViewModel = (NewsDetailsViewModel) this.owner;
                newsDetailsViewModel.evaluateNewsScript(this.webView, this.jsCall, this.scrollToTop, (NewsDetailsViewModel.OpenNewsItemEvent) this.newsItem, this.forceReload);
                return;
            }
        }
    }

    public WebViewCallObserver(WikiArticleViewModel wikiFolderViewModel, WebView webView, String str, boolean z, WikiArticleViewModel.OpenWikiArticleItemEvent openFileDetailEvent, boolean z2) {
        this.type = 0;
        this.owner = wikiFolderViewModel;
        this.webView = webView;
        this.jsCall = str;
        this.scrollToTop = z;
        this.newsItem = openFileDetailEvent;
        this.forceReload = z2;
    }

    public WebViewCallObserver(NewsDetailsViewModel newsDetailsViewModel, WebView webView, String str, boolean z, NewsDetailsViewModel.OpenNewsItemEvent openNewsItemEvent, boolean z2) {
        this.type = 1;
        this.owner = newsDetailsViewModel;
        this.webView = webView;
        this.jsCall = str;
        this.scrollToTop = z;
        this.newsItem = openNewsItemEvent;
        this.forceReload = z2;
    }
}
