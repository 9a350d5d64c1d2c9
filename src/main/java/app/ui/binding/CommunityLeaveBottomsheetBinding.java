/*
 * View binding for the leave-community bottom sheet. bind looks up eight child views by id and
 * builds the object only when all of them are found; inflate creates the layout and passes its
 * root to bind. Five of the found views are kept as fields. The two icons, the separator and
 * textView2 must exist for bind to succeed, but the constructor does not store them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.quaranix.reisser.engage.android.R;

public final class CommunityLeaveBottomsheetBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout, because bind casts the given view to one.
   */
  public final ConstraintLayout rootView;

  public final FrameLayout cancelButton;

  public final TextView communityName;

  public final TextView confirmationTitle;

  public final FrameLayout leaveButton;

  /**
   * Takes every looked-up view but keeps only the root, the two buttons and the two text views.
   */
  public CommunityLeaveBottomsheetBinding(ConstraintLayout rootView,
      FrameLayout cancelButton, TextView communityLeaveConfirmationTitle,
      TextView communityName, ImageView icCommunities,
      ImageView icLeave, FrameLayout leaveButton, View separator,
      TextView textView2) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    // The parameter named after the layout id is stored under the shorter field name.
    this.confirmationTitle = communityLeaveConfirmationTitle;
    this.communityName = communityName;
    this.leaveButton = leaveButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CommunityLeaveBottomsheetBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A labelled block: any null lookup breaks out and skips the constructor. Example: if the
    // separator is absent, id holds R.id.separator at the break, and that resource name goes into
    // the exception message.
    missingId: {
      id = R.id.cancelButton;
      FrameLayout cancelButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.communityLeaveConfirmationTitle;
      TextView communityLeaveConfirmationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (communityLeaveConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.communityName;
      TextView communityName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (communityName == null) {
        break missingId;
      }

      id = R.id.ic_communities;
      ImageView icCommunities = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icCommunities == null) {
        break missingId;
      }

      id = R.id.ic_leave;
      ImageView icLeave = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icLeave == null) {
        break missingId;
      }

      id = R.id.leaveButton;
      FrameLayout leaveButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast is needed here, since the separator is only required as a View.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new CommunityLeaveBottomsheetBinding((ConstraintLayout) rootView, cancelButton,
          communityLeaveConfirmationTitle, communityName, icCommunities, icLeave, leaveButton,
          separator, textView2);
    }
    // Only reached through a break, so id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CommunityLeaveBottomsheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned view is the layout's own root and not the
    // parent; attaching is then done by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_community_leave_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
