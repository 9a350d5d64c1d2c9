/*
 * Binds the view_timeline_reported_under_review layout: its root ConstraintLayout, a label and one
 * string LiveData variable. The root is exposed under three field names, and the variable under
 * two accessor pairs, with getTitle and setTitle forwarding to the reported-text pair so both
 * names share one value. A timeline post binding includes this layout and reaches it through this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class ReportedUnderReviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView reportedLabel;

  /** The header row a reported post shows (the layout's root). */
  @NonNull
  public final View stickyHeader;

  /** The header row again, as comment rows name it. */
  @NonNull
  public final View container;

  @Bindable
  public LiveData<String> mReportedText;

  public ReportedUnderReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, MaterialTextView reportedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.reportedLabel = reportedLabel;
    // stickyHeader and container get the same object as root, so all three names refer to one
    // view.
    this.stickyHeader = root;
    this.container = root;
  }

  public abstract void setReportedText(@Nullable LiveData<String> reportedText);

  @NonNull
  public static ReportedUnderReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The inflated header is the binding's root and is added to parent only when attachToParent is
    // true.
    return ViewDataBinding.<ReportedUnderReviewBinding>inflateInternal(inflater, R.layout.view_timeline_reported_under_review, parent, attachToParent, null);
  }

  @NonNull
  public static ReportedUnderReviewBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (ReportedUnderReviewBinding)ViewDataBinding.bind(null, view, R.layout.view_timeline_reported_under_review);
  }

  // The variables' current values, so screens can read them back as properties.
  public LiveData<String> getReportedText() {
    return mReportedText;
  }

  /** The reported text under the name comment rows set it by. */
  public LiveData<String> getTitle() {
    return mReportedText;
  }

  public void setTitle(@Nullable LiveData<String> title) {
    // Delegates instead of writing mReportedText, so whatever the subclass setter does also runs
    // when the value is set by this name.
    setReportedText(title);
  }
}
