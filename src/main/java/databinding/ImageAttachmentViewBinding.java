/*
 * Gives typed access to the views of view_image_attachment. The inflate overloads and bind all
 * build through the one constructor, which looks up each view under the root once. After that,
 * callers reach the views through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.ui.binding.LiveTextBinding;
import com.quaranix.messenger.android.views.AttachmentInfoView;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for view_image_attachment, the content of an image message: the picture, the GIF play button, the preview progress and failure hint, and the attachment's info row.
 */
public class ImageAttachmentViewBinding extends LiveTextBinding {
  public final ImageView attachmentImage;

  public final View gifPlayButton;

  public final ProgressBar previewProgress;

  public final TextView previewFailedHint;

  public final AttachmentInfoView attachmentInfo;

  public ImageAttachmentViewBinding(DataBindingComponent bindingComponent, View root) {
    super(root, 0);
    // Every field is filled from the root before invalidateAll runs, so the base class sees all of
    // them set.
    this.attachmentImage = find(root, R.id.attachmentImage);
    this.gifPlayButton = find(root, R.id.gifPlayButton);
    this.previewProgress = find(root, R.id.previewProgress);
    this.previewFailedHint = find(root, R.id.previewFailedHint);
    this.attachmentInfo = find(root, R.id.attachmentInfo);
    invalidateAll();
  }

  public static ImageAttachmentViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The base class's inflateView inflates the layout and attaches it to the parent only when
    // asked. No binding component is passed.
    return new ImageAttachmentViewBinding(null, inflateView(inflater, R.layout.view_image_attachment, parent, attachToParent));
  }

  public static ImageAttachmentViewBinding inflate(LayoutInflater inflater) {
    // Without a parent, nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ImageAttachmentViewBinding bind(View view) {
    // Wraps a view that is already inflated, so no layout is inflated here.
    return new ImageAttachmentViewBinding(null, view);
  }
}
