/*
 * Holds the picture and the initials label of an included avatar layout as fields; bind wraps an
 * existing view, while inflate first creates one from the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for view_avatar_label, an included avatar: the picture and the initials label shown
 * in its place.
 */
public class AvatarLabelBinding extends LiveTextBinding {
  public final ImageView avatarImage;

  public final TextView avatarLabel;

  public AvatarLabelBinding(View root) {
    // Zero LiveData slots are used, because this binding exposes no LiveData variables.
    super(root, 0);
    this.avatarImage = find(root, R.id.avatarImage);
    this.avatarLabel = find(root, R.id.avatarLabel);
  }

  public static AvatarLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new AvatarLabelBinding(inflateView(inflater, R.layout.view_avatar_label, parent, attachToParent));
  }

  public static AvatarLabelBinding bind(View view) {
    return new AvatarLabelBinding(view);
  }
}
