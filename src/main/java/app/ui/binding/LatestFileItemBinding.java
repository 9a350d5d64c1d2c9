/*
 * Typed references to a latest-file list row: a type icon, plus title, author and publish date
 * text views inside a root ConstraintLayout. Helpers inflate or bind adapter_item_latest_files. It
 * declares no variables or setters; the binding only exposes the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class LatestFileItemBinding extends ViewDataBinding {
  public final MaterialTextView latestFileAuthor;

  public final MaterialTextView latestFileItemTitle;

  public final MaterialTextView latestFilePublishDate;

  public final AppCompatImageView latestFileTypeIcon;

  /**
   * The row's root container, passed in by the subclass like the child views.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Views arrive already found, in the order author, title, date, icon, root; the fields take them
   * one to one.
   */
  public LatestFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView latestFileAuthor, MaterialTextView latestFileItemTitle,
      MaterialTextView latestFilePublishDate, AppCompatImageView latestFileTypeIcon,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.latestFileAuthor = latestFileAuthor;
    this.latestFileItemTitle = latestFileItemTitle;
    this.latestFilePublishDate = latestFilePublishDate;
    this.latestFileTypeIcon = latestFileTypeIcon;
    this.rootLayout = rootLayout;
  }

  public static LatestFileItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // inflateInternal inflates adapter_item_latest_files and creates its binding; the cast needs
    // the layout to map to a subclass of this type.
    return (LatestFileItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_latest_files, root, attachToRoot, null);
  }

  public static LatestFileItemBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Returns the binding for a row view that is already inflated.
    return (LatestFileItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_latest_files);
  }
}
