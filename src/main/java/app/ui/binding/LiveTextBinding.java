package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

/**
 * Base of the bindings written by hand for layouts whose generated classes are missing: the views
 * are found by id, and each LiveData text variable takes one local field slot and is written to its
 * text view whenever it changes, through ViewDataBinding's lifecycle-aware LiveData registration.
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
  protected void setLiveText(int slot, TextView target, LiveData<String> value) {
    targets[slot] = target;
    values[slot] = value;
    updateLiveDataRegistration(slot, value);
    synchronized (this) {
      dirtyFlags |= 1L << slot;
    }
    requestRebind();
  }

  @SuppressWarnings("unchecked")
  protected LiveData<String> getLiveText(int slot) {
    return (LiveData<String>) values[slot];
  }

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
      if ((flags & (1L << slot)) != 0 && targets[slot] != null) {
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
