/*
 * Keeps the four views of the adapter_item_global_search_file layout (name, icon, size and date)
 * as final fields set once in the constructor. A view is wrapped through bind or created through
 * inflate, and both resolve the concrete binding from that layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class GlobalSearchFileBinding extends ViewDataBinding {

    public final TextView nameView;

    public final AppCompatImageView iconView;

    public final TextView sizeView;

    public final TextView dateView;

    public GlobalSearchFileBinding(Object bindingComponent, View root, int localFieldCount,
            TextView nameView, AppCompatImageView iconView, TextView sizeView, TextView dateView) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.iconView = iconView;
        this.sizeView = sizeView;
        this.dateView = dateView;
    }

    public static GlobalSearchFileBinding bind(View v) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Wraps a view that was already inflated from this layout.
        return (GlobalSearchFileBinding) ViewDataBinding.bind(null, v, R.layout.adapter_item_global_search_file);
    }

    public static GlobalSearchFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Creates the item view under parent. With attachToParent false, the caller adds it to the
        // hierarchy itself.
        return (GlobalSearchFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_global_search_file, parent, attachToParent, null);
    }
}
