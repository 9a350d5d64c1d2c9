package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Base binding for view_avatar: the avatar frame with its image and the initials shown when there
 * is no image.
 */
public abstract class AvatarBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout avatarRoot;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView initials;

    public AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout avatarRoot, ImageView image, TextView initials) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarRoot = avatarRoot;
        this.image = image;
        this.initials = initials;
    }

    /** The avatar picture, under the name the message rows read. */
    public ImageView getAvatarImage() {
        return image;
    }

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (AvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_avatar, root, attachToRoot, null);
    }

    @NonNull
    public static AvatarBinding bind(@NonNull View view) {
        return (AvatarBinding) ViewDataBinding.bind(null, view, R.layout.view_avatar);
    }

    /** The initials label, under the name the contact rows read. */
    public TextView getInitialsText() {
        return initials;
    }

    /** The picture and initials under the names comment rows read them by. */
    public ImageView getContactImage() {
        return image;
    }

    public TextView getContactName() {
        return initials;
    }
}
