/*
 * Binding holder for the documents screen layout, exposing its list, title, subtitle, tag flow
 * layout, progress bar and a DocumentsAppViewModel variable. setViewModel is left to subclasses,
 * and getViewModel returns whatever mViewModel currently holds. inflate and bind delegate to
 * ViewDataBinding for R.layout.fragment_documents_app and cast the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.documents.DocumentsAppViewModel;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.reisser.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentDocumentsAppBinding extends ViewDataBinding {
  /**
   * Unlike the other view fields, this one is not annotated non-null.
   */
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerViewSupportingEmptyState documentsList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final MaterialTextView title;

  /**
   * Read back by getViewModel; it stays null until something assigns it.
   */
  public DocumentsAppViewModel mViewModel;

  public FragmentDocumentsAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, MaterialTextView title, FlexboxLayout tagsLayout,
      RecyclerViewSupportingEmptyState documentsList, MaterialTextView subtitle,
      ProgressBar loadingProgress) {
    // Parameters arrive as rootLayout, title, tagsLayout, documentsList, subtitle and
    // loadingProgress. Callers must match this order, which differs from the field order.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.documentsList = documentsList;
    this.rootLayout = rootLayout;
    this.subtitle = subtitle;
    this.tagsLayout = tagsLayout;
    this.title = title;
  }

  /**
   * Abstract, so each concrete binding decides how the view model is stored and applied; the
   * annotation allows null.
   */
  public abstract void setViewModel(@Nullable DocumentsAppViewModel viewModel);

  @NonNull
  public static FragmentDocumentsAppBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (FragmentDocumentsAppBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_documents_app,
        root, attachToRoot, null);
  }

  @NonNull
  public static FragmentDocumentsAppBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // No binding component is passed; the cast holds only for a view from the documents layout.
    return (FragmentDocumentsAppBinding) ViewDataBinding.bind(null, view, R.layout.fragment_documents_app);
  }

  // The variables' current values, so screens can read them back as properties.
  public DocumentsAppViewModel getViewModel() {
    return mViewModel;
  }
}
