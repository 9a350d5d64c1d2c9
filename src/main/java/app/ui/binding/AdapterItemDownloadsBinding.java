/*
 * Binding holder for the downloads list item layout, exposing the AttachmentDocs view and the root
 * ConstraintLayout. inflate and bind delegate to ViewDataBinding for
 * R.layout.adapter_item_downloads and cast the result, so the cast holds only for views of that
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.messenger.android.views.AttachmentDocs;
import com.quaranix.reisser.engage.android.R;

public abstract class AdapterItemDownloadsBinding extends ViewDataBinding {
  @NonNull
  public final AttachmentDocs attachmentDoc;

  @NonNull
  public final ConstraintLayout root;

  public AdapterItemDownloadsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AttachmentDocs attachmentDoc, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentDoc = attachmentDoc;
    this.root = root;
  }

  @NonNull
  public static AdapterItemDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Inflates into root only when attachToRoot is true, and returns the layout's binding cast to
    // this type.
    return (AdapterItemDownloadsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_downloads,
        root, attachToRoot, null);
  }

  @NonNull
  public static AdapterItemDownloadsBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // No binding component is passed; view must come from the downloads item layout for the cast
    // to succeed.
    return (AdapterItemDownloadsBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_downloads);
  }
}
