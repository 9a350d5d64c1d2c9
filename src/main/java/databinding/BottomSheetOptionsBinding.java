/*
 * Wraps the bottom_sheet_options layout, whose root is the only view the binding holds, as a
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * View binding of bottom_sheet_options: the vertical list the message options are added to.
 */
public final class BottomSheetOptionsBinding implements ViewBinding {
  public final LinearLayout root;

  private BottomSheetOptionsBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static BottomSheetOptionsBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  public static BottomSheetOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params still apply, then adds the view only when
    // asked.
    View view = inflater.inflate(R.layout.bottom_sheet_options, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // The layout's root must be a LinearLayout for this cast.
    return new BottomSheetOptionsBinding((LinearLayout) view);
  }
}
