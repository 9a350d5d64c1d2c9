package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.quaranix.messenger.android.views.ImageGroupView;
import com.quaranix.reisser.engage.android.R;

/**
 * Typed holder for the media widget (adapter_item_widget_media): album title, location and
 * description, the image group, the document and link previews, and the previews title text,
 * which is bound to the title LiveData.
 */
public abstract class PostMediaBinding extends ViewDataBinding {
  public final MaterialTextView description;

  public final ImageGroupView imageGroupView;

  public final MaterialTextView location;

  public final ImageView locationIcon;

  public final ConstraintLayout mediaContainer;

  public final RecyclerView mediaWidgetItemDocumentsAndLinkPreviews;

  public final FrameLayout previewImages;

  public final MaterialTextView title;

  public final TextView titleView;

  protected LiveData<String> mTitle;

  public PostMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView description, ImageGroupView imageGroupView, MaterialTextView location,
      ImageView locationIcon, ConstraintLayout mediaContainer,
      RecyclerView mediaWidgetItemDocumentsAndLinkPreviews, FrameLayout previewImages,
      MaterialTextView title, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.imageGroupView = imageGroupView;
    this.location = location;
    this.locationIcon = locationIcon;
    this.mediaContainer = mediaContainer;
    this.mediaWidgetItemDocumentsAndLinkPreviews = mediaWidgetItemDocumentsAndLinkPreviews;
    this.previewImages = previewImages;
    this.title = title;
    this.titleView = titleView;
  }

  public abstract void setTitle(LiveData<String> title);

  /** The image group, under the name the widget holder reads. */
  public ImageGroupView getImageGroup() {
    return imageGroupView;
  }

  /** The document and link preview list, under the name the widget holder reads. */
  public RecyclerView getAttachmentPreviews() {
    return mediaWidgetItemDocumentsAndLinkPreviews;
  }

  /** The previews title is the title variable. */
  public LiveData<String> getPreviewsTitle() {
    return mTitle;
  }

  public void setPreviewsTitle(LiveData<String> previewsTitle) {
    setTitle(previewsTitle);
  }

  public static PostMediaBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return (PostMediaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_media, root, attachToRoot, null);
  }

  public static PostMediaBinding bind(View view) {
    return (PostMediaBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_media);
  }
}
