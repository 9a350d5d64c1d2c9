/*
 * Binds the article row layout by finding its one required child and binding it as the card;
 * inflate and bind both fail at once if that child is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaranix.reisser.engage.android.R;

/** View binding for adapter_item_blog_article: a blog widget's list row holding one article card. */
public final class BlogArticleBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final BlogArticleContentBinding newsContent;

    private BlogArticleBinding(@NonNull FrameLayout rootView, @NonNull BlogArticleContentBinding newsContent) {
        this.rootView = rootView;
        this.newsContent = newsContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlogArticleBinding bind(@NonNull View view) {
        View content = view.findViewById(R.id.newsContent);
        if (content == null) {
            // The message names the missing id's resource.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.newsContent));
        }
        // The row's root must be a FrameLayout, or the cast throws.
        return new BlogArticleBinding((FrameLayout) view, BlogArticleContentBinding.bind(content));
    }

    @NonNull
    public static BlogArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand. Inflating with attach true returns
        // the parent, and bind would then search the parent instead of the row.
        View view = inflater.inflate(R.layout.adapter_item_blog_article, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
