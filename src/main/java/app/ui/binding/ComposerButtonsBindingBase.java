/*
 * Holds the four image buttons of the expandable chat buttons layout as typed fields. Its two
 * factories let the data binding library build the concrete binding, either by inflating the
 * layout or by wrapping a view already inflated from it. Either way, the caller gets this base
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Base binding for expandable_chat_image_buttons_layout: the expand button and the three attachment buttons it reveals.
 */
public abstract class ComposerButtonsBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageButton attachmentButton;
    @NonNull
    public final ImageButton cameraButton;
    @NonNull
    public final ImageButton expandButton;
    @NonNull
    public final ImageButton galleryButton;

    public ComposerButtonsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageButton attachmentButton, ImageButton cameraButton, ImageButton expandButton, ImageButton galleryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentButton = attachmentButton;
        this.cameraButton = cameraButton;
        this.expandButton = expandButton;
        this.galleryButton = galleryButton;
    }

    @NonNull
    public static ComposerButtonsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding the library has mapped to
        // that layout id, so the cast holds only while that binding extends this class; the null
        // argument selects the default binding component.
        return (ComposerButtonsBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.expandable_chat_image_buttons_layout, root, attachToRoot, null);
    }

    @NonNull
    public static ComposerButtonsBindingBase bind(@NonNull View view) {
        // Looks up the binding for an existing view by the same layout id, so the view must come
        // from expandable_chat_image_buttons_layout.
        return (ComposerButtonsBindingBase) ViewDataBinding.bind(null, view, R.layout.expandable_chat_image_buttons_layout);
    }
}
