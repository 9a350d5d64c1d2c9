package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the adapter_item_widget_user_profile layout.
 * Each view with an id is found by its id.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class WidgetUserProfileItemBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contactDetail, 1);
    sViewsWithIds.put(R.id.email, 2);
    sViewsWithIds.put(R.id.emailLabel, 3);
    sViewsWithIds.put(R.id.phone, 4);
    sViewsWithIds.put(R.id.phoneLabel, 5);
    sViewsWithIds.put(R.id.department, 6);
    sViewsWithIds.put(R.id.departmentLabel, 7);
    sViewsWithIds.put(R.id.externalWorkspaceMember, 8);
    sViewsWithIds.put(R.id.avatar, 9);
    sViewsWithIds.put(R.id.noContactText, 10);
    sViewsWithIds.put(R.id.contactContainer, 11);
  }

  public final android.view.View contactDetail;
  public final android.view.View email;
  public final android.widget.TextView emailLabel;
  public final android.view.View phone;
  public final android.widget.TextView phoneLabel;
  public final android.view.View department;
  public final android.widget.TextView departmentLabel;
  public final android.view.View externalWorkspaceMember;
  public final android.widget.ImageView avatar;
  public final android.widget.TextView noContactText;
  public final android.widget.FrameLayout contactContainer;
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public WidgetUserProfileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private WidgetUserProfileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.contactDetail = (android.view.View) bindings[1];
    this.email = (android.view.View) bindings[2];
    this.emailLabel = (android.widget.TextView) bindings[3];
    this.phone = (android.view.View) bindings[4];
    this.phoneLabel = (android.widget.TextView) bindings[5];
    this.department = (android.view.View) bindings[6];
    this.departmentLabel = (android.widget.TextView) bindings[7];
    this.externalWorkspaceMember = (android.view.View) bindings[8];
    this.avatar = (android.widget.ImageView) bindings[9];
    this.noContactText = (android.widget.TextView) bindings[10];
    this.contactContainer = (android.widget.FrameLayout) bindings[11];
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field can change.
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * Executes pending data bindings
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  public static WidgetUserProfileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (WidgetUserProfileItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_user_profile, root, attachToRoot, null);
  }

  public static WidgetUserProfileItemBinding bind(View view) {
    return (WidgetUserProfileItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_user_profile);
  }
}
