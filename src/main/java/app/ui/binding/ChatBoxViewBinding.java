/*
 * Builds the typed view holder for the chat input box. mapBindings fills a ten-slot array once,
 * with the root layout at slot 0 and the nine views listed by id at slots 1 to 9. The private
 * constructor passes them to the parent in the parent's parameter order, not in slot order. Dirty
 * state is one flag guarded by the binding's lock: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the chat_box_view layout.
 * The views that ChatBoxBinding holds are found by their ids.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class ChatBoxViewBinding extends ChatBoxBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.attachButton, 1);
    sViewsWithIds.put(R.id.cancelButton, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.expandableLayout, 4);
    sViewsWithIds.put(R.id.hintText, 5);
    sViewsWithIds.put(R.id.messageInput, 6);
    sViewsWithIds.put(R.id.recordButton, 7);
    sViewsWithIds.put(R.id.recordTimer, 8);
    sViewsWithIds.put(R.id.sendButton, 9);
  }

  public long mDirtyFlags = -1L;

  public ChatBoxViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The 10 is the slot count: the root plus the nine ids in sViewsWithIds. Adding an id to the
    // map needs this count raised with it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ChatBoxViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order here follows the parent constructor's parameters, so, for example, slot 3
    // (container) is passed fifth, after messageInput from slot 6.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[1]
        , (com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.quaranix.messenger.android.views.EditTextWithCommitContent) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.Chronometer) bindings[8]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[7]
        );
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
      // Returns true from construction until the first executeBindings, since the flag starts at
      // -1 and invalidateAll leaves bit 0 set.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
}
