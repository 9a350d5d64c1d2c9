/*
 * Abstract binding for the homepage widget button item, exposing its single label TextView.
 * inflate builds the tree from R.layout.adapter_item_homepage_widget_button and can attach it to
 * root, while bind wraps a view that is already inflated. Each casts the ViewDataBinding the
 * library returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class WidgetButtonBinding extends ViewDataBinding {
    public final TextView label;

    public WidgetButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    public static WidgetButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // As with LayoutInflater, root also supplies layout params for the item even when
        // attachToRoot is false.
        return (WidgetButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_homepage_widget_button, root, attachToRoot, null);
    }

    public static WidgetButtonBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (WidgetButtonBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_homepage_widget_button);
    }
}
