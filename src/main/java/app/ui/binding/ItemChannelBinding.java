/*
 * Builds a view binding for a channel list row by looking up each child view by id and failing
 * fast when one is missing. bind walks the ids in a fixed order, keeping the current id in a local
 * so that, on the first absent view, it can name that id in a NullPointerException. inflate
 * inflates the row and then calls bind, and the avatar child is wrapped in its own AvatarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.quaranix.reisser.engage.android.R;

/**
 * A view binding for the {@code R.layout.item_channel} layout file.
 */
public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView lastMessageTime;

  @NonNull
  public final ImageView muted;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView pinned;

  @NonNull
  public final TextView unreadCount;

  public ItemChannelBinding(@NonNull ConstraintLayout root, @NonNull AvatarBinding avatar,
      @NonNull LinearLayout icons, @NonNull TextView lastMessage,
      @NonNull TextView lastMessageTime, @NonNull ImageView muted, @NonNull TextView name,
      @NonNull ImageView pinned, @NonNull TextView unreadCount) {
    this.root = root;
    this.avatar = avatar;
    this.lastMessage = lastMessage;
    this.lastMessageTime = lastMessageTime;
    this.muted = muted;
    this.name = name;
    this.pinned = pinned;
    this.unreadCount = unreadCount;
  }

  @NonNull
  @Override
  public View getRoot() {
    // Returns the ConstraintLayout passed in as root, which bind takes from rootView.
    return root;
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    int id;
    // Each successful lookup falls through; a null result breaks out of this labeled block with id
    // still holding the missing view's id.
    missingId: {
      id = R.id.channel_item_avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // AvatarBinding.bind runs as soon as the avatar view is found, before the later views are
      // checked.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.channel_item_icons;
      LinearLayout icons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.channel_item_last_message;
      TextView lastMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.channel_item_last_message_time;
      TextView lastMessageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastMessageTime == null) {
        break missingId;
      }

      id = R.id.channel_item_muted;
      ImageView muted = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (muted == null) {
        break missingId;
      }

      id = R.id.channel_item_name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.channel_item_pinned;
      ImageView pinned = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinned == null) {
        break missingId;
      }

      id = R.id.channel_item_unread_count;
      TextView unreadCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a row whose root is another type fails here with
      // ClassCastException.
      return new ItemChannelBinding((ConstraintLayout) rootView, binding_avatar, icons,
          lastMessage, lastMessageTime, muted, name, pinned, unreadCount);
    }
    // Reached only through a break. Example: if channel_item_muted is absent, the first four
    // lookups succeed and id holds that view's id, so the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself rather than parent, so bind
    // receives the row, which is then added by hand; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
