/*
 * Gives typed access to the three text views of a global search article row: modification text,
 * sender name and title. It has no variables, so an instance only holds views; inflate and bind
 * both resolve to the adapter_item_global_search_article layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class GlobalSearchArticleBinding extends ViewDataBinding {
  @NonNull
  public final TextView modifiedText;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final TextView titleText;

  public GlobalSearchArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView modifiedText, TextView senderName, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modifiedText = modifiedText;
    this.senderName = senderName;
    this.titleText = titleText;
  }

  @NonNull
  public static GlobalSearchArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The inflated row is the binding's root whether or not it is attached to parent.
    return ViewDataBinding.<GlobalSearchArticleBinding>inflateInternal(inflater, R.layout.adapter_item_global_search_article, parent, attachToParent, null);
  }

  @NonNull
  public static GlobalSearchArticleBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Expects the root of an already inflated article row.
    return (GlobalSearchArticleBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_global_search_article);
  }
}
