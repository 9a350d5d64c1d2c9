package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Typed holder of a channel member row (adapter_item_channel_member): the included contact row and
 * the member's role text under it.
 */
public abstract class ContactItemBindingBase extends ViewDataBinding {
  public final TextView contactRole;

  public final AdapterItemContactBinding contact;

  public ContactItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactRole, AdapterItemContactBinding contact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactRole = contactRole;
    this.contact = contact;
  }

  /** The contact row, under the name the member holder reads. */
  public AdapterItemContactBinding getInfo() {
    return contact;
  }

  /** The role text, under the name the member holder reads. */
  public TextView getSubtitle() {
    return contactRole;
  }

  public static ContactItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return new ContactRoleItemBinding(null, inflater.inflate(R.layout.adapter_item_channel_member, root, attachToRoot));
  }

  public static ContactItemBindingBase bind(View view) {
    return new ContactRoleItemBinding(null, view);
  }
}
