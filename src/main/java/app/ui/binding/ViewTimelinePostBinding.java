/*
 * Binding holder for a timeline post layout that exposes its header, image group, media container,
 * attachment list, title, subtitle and an included ReportedUnderReviewBinding. The constructor
 * stores each view once and then again under a second field name, so pairs such as header and
 * votes, or subtitle and text, point to the same object. inflate and bind delegate to
 * ViewDataBinding for R.layout.view_timeline_post.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.messenger.android.views.ImageGroupView;
import com.quaranix.messenger.android.views.TimelineHeaderView;
import com.quaranix.reisser.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;

public abstract class ViewTimelinePostBinding extends ViewDataBinding {
  @NonNull
  public final TimelineHeaderView header;

  @NonNull
  public final ImageGroupView imageGroupView;

  @NonNull
  public final ConstraintLayout mediaContainer;

  @NonNull
  public final RecyclerView fileAttachments;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Binding of the included reported-under-review layout. It must be non-null, since the
   * constructor reads its reportedLabel.
   */
  @NonNull
  public final ReportedUnderReviewBinding authorLayout;

  /** authorLayout, under the name the details screen reads it by. */
  @NonNull
  public final ReportedUnderReviewBinding reportedUnderReview;

  /** The post's views under the names the details screen reads them by. */
  @NonNull
  public final TimelineHeaderView votes;

  @NonNull
  public final ImageGroupView images;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ConstraintLayout postContent;

  @NonNull
  public final TextView text;

  /** The "reported" label of the post, inside reportedUnderReview. */
  @NonNull
  public final TextView reportedText;

  public ViewTimelinePostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout documentsAndLinkPreviews, ImageGroupView imageGroupView,
      ConstraintLayout mediaContainer, TimelineHeaderView header, RecyclerView fileAttachments,
      TextView subtitle, TextView title, ReportedUnderReviewBinding authorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.imageGroupView = imageGroupView;
    this.mediaContainer = mediaContainer;
    this.fileAttachments = fileAttachments;
    this.subtitle = subtitle;
    this.title = title;
    this.authorLayout = authorLayout;
    // Each alias holds the very same reference as its partner: reportedUnderReview is
    // authorLayout, votes is header, images is imageGroupView, recyclerview is fileAttachments,
    // postContent is mediaContainer and text is subtitle. Changing a view through either name
    // therefore affects both.
    this.reportedUnderReview = authorLayout;
    this.votes = header;
    this.images = imageGroupView;
    this.recyclerview = fileAttachments;
    this.postContent = mediaContainer;
    this.text = subtitle;
    // Dereferences authorLayout, so a null authorLayout makes construction throw a
    // NullPointerException. The label is captured once here and not refreshed.
    this.reportedText = authorLayout.reportedLabel;
  }

  @NonNull
  public static ViewTimelinePostBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Inflates into root only when attachToRoot is true, and casts the layout's binding to this
    // type.
    return (ViewTimelinePostBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_timeline_post, root,
        attachToRoot, null);
  }

  @NonNull
  public static ViewTimelinePostBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (ViewTimelinePostBinding) ViewDataBinding.bind(null, view, R.layout.view_timeline_post);
  }
}
