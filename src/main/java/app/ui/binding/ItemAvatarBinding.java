/*
 * Looks up the three views of an avatar row once and hands them out as fields, with getRoot
 * returning the row itself. bind checks that every view is present and fails at once with the name
 * of a missing id; inflate builds the row from item_avatar and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.reisser.engage.android.R;

/**
 * View binding for item_avatar: a sender row with its name, its avatar image and the initials shown
 * in place of a missing image.
 */
public final class ItemAvatarBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView avatarImageView;
    @NonNull
    public final TextView initialsView;

    private ItemAvatarBinding(@NonNull View rootView, @NonNull TextView nameView, @NonNull ImageView avatarImageView, @NonNull TextView initialsView) {
        this.rootView = rootView;
        this.nameView = nameView;
        this.avatarImageView = avatarImageView;
        this.initialsView = initialsView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent, if any, only supplies layout params;
        // attaching happens below, and with attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.item_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAvatarBinding bind(@NonNull View view) {
        TextView nameView = ViewBindings.findChildViewById(view, R.id.nameView);
        ImageView avatarImageView = ViewBindings.findChildViewById(view, R.id.avatarImageView);
        TextView initialsView = ViewBindings.findChildViewById(view, R.id.initialsView);
        if (nameView == null || avatarImageView == null || initialsView == null) {
            // Names the first missing view in the order nameView, avatarImageView, initialsView;
            // if both the image and the initials are missing, the message names avatarImageView.
            throw new NullPointerException("Missing required view in item_avatar: " + view.getResources().getResourceName(
                    nameView == null ? R.id.nameView : avatarImageView == null ? R.id.avatarImageView : R.id.initialsView));
        }
        return new ItemAvatarBinding(view, nameView, avatarImageView, initialsView);
    }
}
