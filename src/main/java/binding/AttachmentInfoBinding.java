/*
 * Holds the views of the view_attachment_info layout. The constructor fills each field through
 * find with the root and that view's id. The static inflate and bind methods are the ways to get
 * an instance, either by inflating the layout first or by wrapping a view that is already
 * inflated.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.ui.binding.LiveTextBinding;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for view_attachment_info: an attachment's name and file info, with its view, download, retry and progress controls.
 */
public class AttachmentInfoBinding extends LiveTextBinding {
  public final TextView nameView;

  public final TextView fileInfoView;

  public final FrameLayout downloadControl;

  public final ImageView viewAttachmentButton;

  public final ImageView downloadAttachmentButton;

  public final ImageView downloadFailedButton;

  public final ProgressBar downloadProgress;

  public AttachmentInfoBinding(DataBindingComponent bindingComponent, View root) {
    super(root, 0);
    this.nameView = find(root, R.id.nameView);
    this.fileInfoView = find(root, R.id.fileInfoView);
    this.downloadControl = find(root, R.id.downloadControl);
    this.viewAttachmentButton = find(root, R.id.viewAttachmentButton);
    this.downloadAttachmentButton = find(root, R.id.downloadAttachmentButton);
    this.downloadFailedButton = find(root, R.id.downloadFailedButton);
    this.downloadProgress = find(root, R.id.downloadProgress);
    // Runs only after every view field is assigned, so the base class's invalidation never sees a
    // half-filled binding.
    invalidateAll();
  }

  public static AttachmentInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passes null for the DataBindingComponent, which the constructor ignores anyway.
    return new AttachmentInfoBinding(null, inflateView(inflater, R.layout.view_attachment_info, parent, attachToParent));
  }

  public static AttachmentInfoBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the returned root where it
    // belongs.
    return inflate(inflater, null, false);
  }

  /**
   * Does no inflating, so view must be the root of a view_attachment_info layout for the id
   * lookups to match.
   */
  public static AttachmentInfoBinding bind(View view) {
    return new AttachmentInfoBinding(null, view);
  }
}
