/*
 * Holds the single callout TextView of the adapter_item_homepage_widget_callout layout. inflate
 * creates the view tree and bind wraps an existing one; both defer to ViewDataBinding to build the
 * concrete binding and cast it to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class HomepageWidgetCalloutBinding extends ViewDataBinding {
  public final TextView calloutText;

  public HomepageWidgetCalloutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView calloutText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calloutText = calloutText;
  }

  public static HomepageWidgetCalloutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // When attachToRoot is false, root only provides layout parameters and the caller adds the
    // returned root view itself.
    return (HomepageWidgetCalloutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_homepage_widget_callout, root, attachToRoot, null);
  }

  public static HomepageWidgetCalloutBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (HomepageWidgetCalloutBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_homepage_widget_callout);
  }
}
