/*
 * Abstract binding for a selectable contact row. It holds a nested contactAvatar of type
 * AdapterItemContactBinding and a check box, both set by a concrete subclass. Two accessors expose
 * the check box and the row root under other names. inflate and bind create or attach to the
 * adapter_item_selectable_contact layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class SelectableContactBinding extends ViewDataBinding {

    @NonNull
    public final AdapterItemContactBinding contactAvatar;

    @NonNull
    public final CheckBox selectCheckBox;

    /**
     * Stores the nested avatar object and the check box as passed; the count goes to
     * ViewDataBinding.
     */
    public SelectableContactBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull AdapterItemContactBinding contactAvatar, @NonNull CheckBox selectCheckBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactAvatar = contactAvatar;
        this.selectCheckBox = selectCheckBox;
    }

    @NonNull
    public static SelectableContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates the row layout, attaching to root only when attachToRoot is true.
        return (SelectableContactBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.adapter_item_selectable_contact, root, attachToRoot, null);
    }

    public static SelectableContactBinding bind(@NonNull View view) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds a view already made from that layout, with null as the binding component.
        return (SelectableContactBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_selectable_contact);
    }

    /** The selection box, under the name the rows read. */
    public CheckBox getCheckBox() {
        return selectCheckBox;
    }

    /** The whole row, which takes the clicks. */
    public View getContainer() {
        // getRoot returns the outermost view that this binding was created for.
        return getRoot();
    }
}
