package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

/**
 * Base of bindings whose views are found by id: each LiveData text variable takes one local field
 * slot and is written to its text view whenever it changes, through ViewDataBinding's
 * lifecycle-aware LiveData registration.
 */
public abstract class LiveTextBinding extends ViewDataBinding {
  private final LiveData<?>[] values;
  private final TextView[] targets;
  private long dirtyFlags = -1L;

  protected LiveTextBinding(View root, int textSlots) {
    super((Object) null, root, textSlots);
    values = new LiveData<?>[textSlots];
    targets = new TextView[textSlots];
    root.setTag(R.id.dataBinding, this);
  }

  /** Inflates [layout] unattached, then adds it to [parent] when asked. */
  protected static View inflateView(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(layout, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(view);
    }
    return view;
  }

  @SuppressWarnings("unchecked")
  protected static <T extends View> T find(View root, int id) {
    return (T) root.findViewById(id);
  }

  /** Sets the text variable of [slot]; its value is shown in [target] (none when null). */
  protected void setLiveText(int slot, TextView target, LiveData<?> value) {
    targets[slot] = target;
    values[slot] = value;
    updateLiveDataRegistration(slot, value);
    synchronized (this) {
      dirtyFlags |= 1L << slot;
    }
    requestRebind();
  }

  @SuppressWarnings("unchecked")
  protected <T> LiveData<T> getLiveText(int slot) {
    return (LiveData<T>) values[slot];
  }

  /**
   * Pads [target] left and right by the system bar insets of [insets], keeping its top and bottom
   * padding, whenever they change; [slot] is the variable's local field.
   */
  protected void setLiveInsets(int slot, View target, LiveData<WindowInsetsCompat> insets) {
    insetTargets.put(slot, target);
    values[slot] = insets;
    updateLiveDataRegistration(slot, insets);
    synchronized (this) {
      dirtyFlags |= 1L << slot;
    }
    requestRebind();
  }

  private final android.util.SparseArray<View> insetTargets = new android.util.SparseArray<>();

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }
    for (int slot = 0; slot < values.length; slot++) {
      View insetTarget = insetTargets.get(slot);
      if ((flags & (1L << slot)) != 0 && insetTarget != null) {
        Object value = values[slot] == null ? null : values[slot].getValue();
        if (value instanceof WindowInsetsCompat) {
          WindowInsetsCompat insets = (WindowInsetsCompat) value;
          insetTarget.setPadding(insets.getSystemWindowInsetLeft(), insetTarget.getPaddingTop(),
              insets.getSystemWindowInsetRight(), insetTarget.getPaddingBottom());
        }
      } else if ((flags & (1L << slot)) != 0 && targets[slot] != null) {
        Object text = values[slot] == null ? null : values[slot].getValue();
        targets[slot].setText(text == null ? null : text.toString());
      }
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
