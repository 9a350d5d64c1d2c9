/*
 * Drives a wiki bottom sheet in two stages chosen by type. Type 0 receives a pair whose second
 * part holds the loaded article, and once data is present it starts observing a paged article list
 * for that article. Type 1 then hands each page list it receives to the fragment's adapter.
 */
package app.wiki;

import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.io.persistence.data.WikiArticle;

import app.repository2.Resource;
import androidx.paging.PagedList;
import kotlin.Pair;

public final class ObserverCallback implements Observer {
    public final int type;
    public final WikiBottomSheetFragment owner;

    @Override
    public final void onChanged(Object obj) {
        if (type != 0) {
            WikiBottomSheetFragment fragment = this.owner;
            // submitList gets null as its commit callback, so nothing runs after the list is
            // applied.
            PagedList<WikiArticle> page = (PagedList<WikiArticle>) obj;
            fragment.getAdapter().submitList(page, null);
        } else {
            WikiBottomSheetFragment fragment = this.owner;
            Pair pair = (Pair) obj;
            Resource second = (Resource) pair.getSecond();
            if (second != null) {
                WikiArticle article = (WikiArticle) second.getData();
                if (article != null) {
                    WikiArticleViewModel viewModel = fragment.getViewModel();
                    String senderId = article.getSenderId();
                    // A null sender id becomes an empty string before the repository call.
                    if (senderId == null) {
                        senderId = "";
                    }
                    String appId = article.appId;
                    // Each emission that carries an article registers a new observer tied to the
                    // view lifecycle owner, and LiveData removes that observer when the fragment's
                    // view is destroyed.
                    String id = article.getId();
                    // Loads the articles below this one and observes them with the second variant.
                    viewModel.getWikiAppRepository().pagedArticles(appId, senderId, id, false).observe(fragment.getViewLifecycleOwner(), new ObserverCallback(fragment, 1));
                }
            }
        }
    }

    public ObserverCallback(WikiBottomSheetFragment wikiBottomSheetFragment, int i) {
        this.type = i;
        this.owner = wikiBottomSheetFragment;
    }
}
