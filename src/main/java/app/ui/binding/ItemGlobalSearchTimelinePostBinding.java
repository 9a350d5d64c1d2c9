/*
 * Base class for a timeline search result binding that receives its three text views from a
 * subclass constructor instead of looking them up. inflate and bind hand the work to the data
 * binding library and cast what it returns.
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

/**
 * Base binding for adapter_item_global_search_timeline_post: a timeline post found by the search, with its date, excerpt and sender.
 */
public abstract class ItemGlobalSearchTimelinePostBinding extends ViewDataBinding {
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView senderRecipient;

    public ItemGlobalSearchTimelinePostBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateView, TextView textView, TextView senderRecipient) {
        // _localFieldCount is passed through to ViewDataBinding, which sizes its tracking of
        // observed fields by it.
        super(_bindingComponent, _root, _localFieldCount);
        this.dateView = dateView;
        this.textView = textView;
        this.senderRecipient = senderRecipient;
    }

    @NonNull
    public static ItemGlobalSearchTimelinePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast throws ClassCastException unless the library builds a subclass of this class
        // for the layout.
        return (ItemGlobalSearchTimelinePostBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_global_search_timeline_post, root, attachToRoot, null);
    }

    @NonNull
    public static ItemGlobalSearchTimelinePostBinding bind(@NonNull View view) {
        return (ItemGlobalSearchTimelinePostBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_global_search_timeline_post);
    }
}
