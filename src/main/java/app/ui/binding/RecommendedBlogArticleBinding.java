/*
 * Base binding for the adapter_item_widget_recommended_blog_article layout. It holds a title view,
 * a subtitle view and a RecyclerView, plus the title and subtitle LiveData whose values are shown
 * in those text views. RecommendedBlogWidgetBinding implements the abstract setters by registering
 * the LiveData, storing it in these public fields and scheduling a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class RecommendedBlogArticleBinding extends ViewDataBinding {

    public final MaterialTextView titleView;

    public final RecyclerView recyclerView;

    public final MaterialTextView subtitleView;

    /**
     * Read by the subclass when it rebinds; a null value makes it set the title view's text to
     * null.
     */
    public LiveData<String> title;

    public LiveData<String> subtitle;

    public RecommendedBlogArticleBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialTextView titleView, RecyclerView recyclerView, MaterialTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
    }

    public static RecommendedBlogArticleBinding bind(View v) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (RecommendedBlogArticleBinding) ViewDataBinding.bind(null, v, R.layout.adapter_item_widget_recommended_blog_article);
    }

    public static RecommendedBlogArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (RecommendedBlogArticleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_recommended_blog_article, parent, attachToParent, null);
    }

    /**
     * Abstract so each concrete binding decides how the LiveData is observed.
     */
    public abstract void setTitle(LiveData<String> title);

    public abstract void setSubtitle(LiveData<String> subtitle);
}
