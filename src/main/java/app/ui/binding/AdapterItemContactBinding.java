/*
 * Gives typed access to a contact row's views: an included avatar binding, three text views and a
 * type icon. Helpers inflate or bind adapter_item_contact. A second set of getters returns the
 * same view objects under different names, so both access paths reach one set of views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class AdapterItemContactBinding extends ViewDataBinding {
  public final AvatarBinding contactAvatar;

  public final TextView contactCommunityName;

  public final TextView contactDetail;

  public final TextView contactName;

  public final AppCompatImageView contactTypeIcon;

  public AdapterItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarBinding contactAvatar, TextView contactCommunityName, TextView contactDetail,
      TextView contactName, AppCompatImageView contactTypeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactAvatar = contactAvatar;
    this.contactCommunityName = contactCommunityName;
    this.contactDetail = contactDetail;
    this.contactName = contactName;
    this.contactTypeIcon = contactTypeIcon;
  }

  public static AdapterItemContactBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (AdapterItemContactBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_contact, root, attachToRoot, null);
  }

  public static AdapterItemContactBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (AdapterItemContactBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_contact);
  }

  // The row's views under the names the selectable contact rows read.

  public TextView getFirstNameText() {
    // Returns the same TextView as the contactName field, so a write through either path changes
    // one view.
    return contactName;
  }

  public TextView getLastNameText() {
    // The last-name accessor maps onto the community name view, not onto a separate name field.
    return contactCommunityName;
  }

  public TextView getInfoText() {
    return contactDetail;
  }

  public android.view.View getBadgeView() {
    // Widened to View; callers that need image methods must cast back to AppCompatImageView.
    return contactTypeIcon;
  }

  public AvatarBinding getAvatarLayout() {
    // Returns the included avatar binding itself, not its root view.
    return contactAvatar;
  }
}
