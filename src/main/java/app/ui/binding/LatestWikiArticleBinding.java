/*
 * Gives typed access to one wiki article list item: the change date, author name and title text
 * views and their constraint container. A subclass constructor passes all of these in after
 * handing the root and local field count to ViewDataBinding. inflate builds the item view and bind
 * wraps one already built; both let ViewDataBinding's layout lookup create the binding and cast it
 * to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Base binding for adapter_item_latest_wiki_articles: one latest wiki article with its title, author and change date.
 */
public abstract class LatestWikiArticleBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView changed;
    @NonNull
    public final MaterialTextView authorName;
    @NonNull
    public final MaterialTextView title;
    @NonNull
    public final ConstraintLayout container;

    public LatestWikiArticleBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView changed, MaterialTextView authorName, MaterialTextView title, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changed = changed;
        this.authorName = authorName;
        this.title = title;
        this.container = container;
    }

    @NonNull
    public static LatestWikiArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast throws ClassCastException if the lookup for this layout yields a binding of
        // another type.
        return (LatestWikiArticleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_latest_wiki_articles, root, attachToRoot, null);
    }

    @NonNull
    public static LatestWikiArticleBinding bind(@NonNull View view) {
        return (LatestWikiArticleBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_latest_wiki_articles);
    }
}
