/*
 * Wraps a bottom sheet option row, a LinearLayout holding an icon and a text, using plain view
 * binding with no observers or rebinds. inflate does not attach while inflating and adds the view
 * to parent itself only if asked, so bind receives the row's own root. bind finds both children by
 * id and throws with the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.quaranix.reisser.engage.android.R;

public final class BottomSheetMessageOptionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView optionIcon;

  public final TextView optionText;

  public BottomSheetMessageOptionBinding(LinearLayout rootView,
      ImageView optionIcon, TextView optionText) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionText = optionText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static BottomSheetMessageOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row rather than parent; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_message_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetMessageOptionBinding bind(View rootView) {
    // Looks up each required child view; a missing one ends the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.optionIcon;
      ImageView optionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new BottomSheetMessageOptionBinding((LinearLayout) rootView, optionIcon, optionText);
    }
    // id still holds the last id tried, so the message names the child that was missing, e.g.
    // optionText when the icon was found but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
