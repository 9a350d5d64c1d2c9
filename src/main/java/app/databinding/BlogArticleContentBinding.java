/*
 * Looks up the eight views of one article card under its FrameLayout root when bound. It rejects
 * the card unless all eight are present, so every field may be used without null checks.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.reisser.engage.android.R;

/** View binding for view_blog_article_content: one blog article card. */
public final class BlogArticleContentBinding implements ViewBinding {
    /**
     * The bound view itself, also returned by getRoot.
     */
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final LinearLayout blogArticleContainerLayout;
    @NonNull public final ImageView newsItemImage;
    @NonNull public final ImageView pageAvatarImage;
    @NonNull public final TextView pageAvatarReplacementInitial;
    @NonNull public final TextView newsItemSenderName;
    @NonNull public final TextView newsItemTime;
    @NonNull public final TextView newsItemTitle;
    @NonNull public final TextView newsItemTeaser;

    /**
     * Each lookup returns the first view with that id in root's subtree.
     */
    private BlogArticleContentBinding(@NonNull FrameLayout root) {
        rootLayout = root;
        blogArticleContainerLayout = root.findViewById(R.id.blogArticleContainerLayout);
        newsItemImage = root.findViewById(R.id.newsItemImage);
        pageAvatarImage = root.findViewById(R.id.pageAvatarImage);
        pageAvatarReplacementInitial = root.findViewById(R.id.pageAvatarReplacementInitial);
        newsItemSenderName = root.findViewById(R.id.newsItemSenderName);
        newsItemTime = root.findViewById(R.id.newsItemTime);
        newsItemTitle = root.findViewById(R.id.newsItemTitle);
        newsItemTeaser = root.findViewById(R.id.newsItemTeaser);
        // All eight are checked together before the constructor returns, so no binding exists with
        // a null field.
        if (blogArticleContainerLayout == null || newsItemImage == null || pageAvatarImage == null
                || pageAvatarReplacementInitial == null || newsItemSenderName == null || newsItemTime == null
                || newsItemTitle == null || newsItemTeaser == null) {
            // The message names the layout, not which of the eight views is absent.
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.view_blog_article_content));
        }
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BlogArticleContentBinding bind(@NonNull View view) {
        // Any view that is not a FrameLayout fails the cast before a lookup runs.
        return new BlogArticleContentBinding((FrameLayout) view);
    }
}
