/*
 * Abstract binding for the adapter_item_widget_rte layout. It holds a NestedScrollView and a
 * WebView as non-null fields set by a concrete subclass. inflate and bind create or attach to that
 * layout and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class WidgetRteBinding extends ViewDataBinding {

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final WebView webView;

    /**
     * The count goes to ViewDataBinding, and both views are stored as passed.
     */
    public WidgetRteBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull NestedScrollView nestedScrollView, @NonNull WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nestedScrollView = nestedScrollView;
        this.webView = webView;
    }

    @NonNull
    public static WidgetRteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates the widget layout, attaching to root only when attachToRoot is true.
        return (WidgetRteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_rte, root,
                attachToRoot, null);
    }

    public static WidgetRteBinding bind(@NonNull View view) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds a view already made from that layout, with null as the binding component.
        return (WidgetRteBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_rte);
    }
}
