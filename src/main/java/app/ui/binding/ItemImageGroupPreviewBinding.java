/*
 * Abstract base binding for the item_image_group_preview layout. It holds the image, the
 * play-button text and the more-count text as non-null fields set by a concrete subclass. inflate
 * and bind create or attach to that layout and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class ItemImageGroupPreviewBinding extends ViewDataBinding {

    @NonNull
    public final TextView gifPlayButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView moreImageCountTextView;

    /**
     * The local field count goes to ViewDataBinding; the three views are stored as passed.
     */
    public ItemImageGroupPreviewBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull TextView gifPlayButton, @NonNull ImageView imageView, @NonNull TextView moreImageCountTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gifPlayButton = gifPlayButton;
        this.imageView = imageView;
        this.moreImageCountTextView = moreImageCountTextView;
    }

    @NonNull
    public static ItemImageGroupPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates the preview layout, attaching to root only when attachToRoot is true.
        return (ItemImageGroupPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_image_group_preview,
                root, attachToRoot, null);
    }

    public static ItemImageGroupPreviewBinding bind(@NonNull View view) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds a view already made from that layout, with null as the binding component.
        return (ItemImageGroupPreviewBinding) ViewDataBinding.bind(null, view, R.layout.item_image_group_preview);
    }
}
