/*
 * Abstract binding for the global search footer row. It holds the footer text view and two
 * LiveData inputs: the text, given through the abstract setText, and the insets, given through
 * setInsets. inflate and bind create or attach to the adapter_item_global_search_footer layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

public abstract class GlobalSearchFooterBinding extends ViewDataBinding {

    @NonNull
    public final TextView footerTextView;

    public GlobalSearchFooterBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull TextView footerTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerTextView = footerTextView;
    }

    /**
     * Takes the LiveData itself rather than its current value; null is allowed.
     */
    public abstract void setText(@Nullable LiveData<String> text);

    /**
     * Null until assigned.
     */
    @Nullable
    public LiveData<String> text;

    /** The parent's window insets; the footer is padded left and right by them. */
    @Nullable
    public LiveData<androidx.core.view.WindowInsetsCompat> insets;

    /**
     * Returns the reference last passed to setInsets, or null if none was passed.
     */
    @Nullable
    public LiveData<androidx.core.view.WindowInsetsCompat> getInsets() {
        return insets;
    }

    /**
     * Stores the reference and asks for a rebind. Unlike setViewModel in the subclasses shown, it
     * sets no dirty flag and registers no LiveData observer.
     */
    public void setInsets(@Nullable LiveData<androidx.core.view.WindowInsetsCompat> insets) {
        this.insets = insets;
        requestRebind();
    }

    @NonNull
    public static GlobalSearchFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates the footer layout, attaching to root only when attachToRoot is true.
        return (GlobalSearchFooterBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.adapter_item_global_search_footer, root, attachToRoot, null);
    }

    public static GlobalSearchFooterBinding bind(@NonNull View view) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds a view already made from the footer layout, with null as the binding component.
        return (GlobalSearchFooterBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_global_search_footer);
    }
}
