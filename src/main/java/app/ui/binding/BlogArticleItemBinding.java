/*
 * Declares the views of the blog article item layout and one observable variable, textData. The
 * views are an image, sender, date, title, teaser, read-more and source texts, two constraint
 * containers and a teaser label. A subclass such as BlogArticleItemBindingImpl supplies the views
 * from the inflated tree and implements setTextData. That implementation registers the LiveData
 * and schedules a rebind that copies its value into teaserLabel. inflate and bind are the entry
 * points, and getTextData reads the variable back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class BlogArticleItemBinding extends ViewDataBinding {
  public final AppCompatImageView blogArticleImage;

  public final ConstraintLayout blogArticleItemLayout;

  public final MaterialTextView blogArticlePublishedDate;

  public final MaterialTextView blogArticleReadMore;

  public final MaterialTextView blogArticleSenderName;

  public final MaterialTextView blogArticleSource;

  public final MaterialTextView blogArticleTeaserText;

  public final MaterialTextView blogArticleTitle;

  public final ConstraintLayout blogParentView;

  public final MaterialTextView teaserLabel;

  /**
   * The subclass setter assigns this and also registers the LiveData for change observation;
   * assigning the field directly does neither of the other two steps.
   */
  public LiveData<String> mTextData;

  public BlogArticleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView blogArticleImage, ConstraintLayout blogArticleItemLayout,
      MaterialTextView blogArticlePublishedDate, MaterialTextView blogArticleReadMore,
      MaterialTextView blogArticleSenderName, MaterialTextView blogArticleSource,
      MaterialTextView blogArticleTeaserText, MaterialTextView blogArticleTitle,
      ConstraintLayout blogParentView, MaterialTextView teaserLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blogArticleImage = blogArticleImage;
    this.blogArticleItemLayout = blogArticleItemLayout;
    this.blogArticlePublishedDate = blogArticlePublishedDate;
    this.blogArticleReadMore = blogArticleReadMore;
    this.blogArticleSenderName = blogArticleSenderName;
    this.blogArticleSource = blogArticleSource;
    this.blogArticleTeaserText = blogArticleTeaserText;
    this.blogArticleTitle = blogArticleTitle;
    this.blogParentView = blogParentView;
    this.teaserLabel = teaserLabel;
  }

  /**
   * Implementations register the LiveData so later value changes refresh the teaser text; with
   * null, the next rebind passes a null string to the teaser label.
   */
  public abstract void setTextData(LiveData<String> textData);

  public static BlogArticleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // ViewDataBinding picks the concrete binding class for adapter_item_widget_blog_article; the
    // cast succeeds only if that class extends this one.
    return (BlogArticleItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_blog_article, root, attachToRoot, null);
  }

  public static BlogArticleItemBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The view must come from the same layout, because ViewDataBinding uses the layout id to
    // choose which binding to build.
    return (BlogArticleItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_blog_article);
  }

  // The variables' current values, so screens can read them back as properties.
  public LiveData<String> getTextData() {
    // Returns null until setTextData is first called.
    return mTextData;
  }
}
