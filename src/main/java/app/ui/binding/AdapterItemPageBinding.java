/*
 * Holds the views of the adapter_item_page layout and two string LiveData variables, title and
 * subtitle, for data binding. Instances come from inflate or bind, which both resolve to that
 * layout, and the constructor only stores the six view references it is given. The variables are
 * set through abstract setters left to a subclass, and the getters hand back the public fields
 * unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.button.MaterialButton;

public abstract class AdapterItemPageBinding extends ViewDataBinding {
  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageView pageIcon;

  @NonNull
  public final ImageView pageBadge;

  @NonNull
  public final MaterialButton pageButton;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final TextView pageSubtitle;

  @Bindable
  public LiveData<String> mTitle;

  @Bindable
  public LiveData<String> mSubtitle;

  public AdapterItemPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pageTitle, ImageView pageIcon, ImageView pageBadge, MaterialButton pageButton,
      TextView pageDescription, TextView pageSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageTitle = pageTitle;
    this.pageIcon = pageIcon;
    this.pageBadge = pageBadge;
    this.pageButton = pageButton;
    this.pageDescription = pageDescription;
    this.pageSubtitle = pageSubtitle;
  }

  public abstract void setTitle(@Nullable LiveData<String> title);

  public abstract void setSubtitle(@Nullable LiveData<String> subtitle);

  @NonNull
  public static AdapterItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The inflated item becomes the binding's root; attachToParent only decides whether it is also
    // added to parent.
    return ViewDataBinding.<AdapterItemPageBinding>inflateInternal(inflater, R.layout.adapter_item_page, parent, attachToParent, null);
  }

  @NonNull
  public static AdapterItemPageBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The view must be the root of an already inflated adapter_item_page layout; the cast fixes
    // the return type.
    return (AdapterItemPageBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_page);
  }

  // The variables' current values, so screens can read them back as properties.
  public LiveData<String> getTitle() {
    return mTitle;
  }

  public LiveData<String> getSubtitle() {
    return mSubtitle;
  }

  /** The page's picture (the view with id pageImageView). */
  public ImageView getPageImageView() {
    // Returns the same object as the public pageIcon field, so changes made through either name
    // reach one view.
    return pageIcon;
  }

  /** The initial shown when the page has no picture (the view with id pageImageReplacementInitial). */
  public TextView getPageImageReplacementInitial() {
    // Returns the pageTitle field itself, the same TextView object callers reach as pageTitle.
    return pageTitle;
  }
}
