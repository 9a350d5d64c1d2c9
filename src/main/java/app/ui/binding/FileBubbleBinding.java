/*
 * Builds the content of a file message over a view_file_bubble root, which is either inflated here
 * or given by the caller. The constructor fills the icon and attachment info fields by id lookups
 * in that root, then invalidates so that a first rebind is pending.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.quaranix.messenger.android.views.AttachmentInfoView;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for view_file_bubble, the content of a file message: the file type icon and the attachment's info row.
 */
public class FileBubbleBinding extends LiveTextBinding {
  public final ImageView fileIcon;

  public final AttachmentInfoView attachmentView;

  public FileBubbleBinding(DataBindingComponent bindingComponent, View root) {
    super(root, 0);
    this.fileIcon = find(root, R.id.fileIcon);
    this.attachmentView = find(root, R.id.attachmentView);
    // Runs last, after both fields are assigned.
    invalidateAll();
  }

  public static FileBubbleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FileBubbleBinding(null, inflateView(inflater, R.layout.view_file_bubble, parent, attachToParent));
  }

  public static FileBubbleBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  public static FileBubbleBinding bind(View view) {
    return new FileBubbleBinding(null, view);
  }
}
