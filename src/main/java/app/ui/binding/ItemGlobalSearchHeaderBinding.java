/*
 * Binds a search section header to three LiveData values kept in slots of LiveTextBinding: slot 0
 * drives headerText, slot 1 drives countText and slot 2 applies window insets to the root. The
 * class is abstract; inflate and bind build a GlobalSearchHeaderItemBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for adapter_item_global_search_header: a section's label and its result count, both
 * LiveData variables.
 */
public abstract class ItemGlobalSearchHeaderBinding extends LiveTextBinding {
  public final TextView headerText;

  public final TextView countText;

  protected ItemGlobalSearchHeaderBinding(View root) {
    // Three slots, matching the indices 0 to 2 that the getters and setters below use.
    super(root, 3);
    this.headerText = find(root, R.id.headerText);
    this.countText = find(root, R.id.countText);
  }

  public LiveData<String> getText() {
    return getLiveText(0);
  }

  public void setText(LiveData<String> text) {
    setLiveText(0, headerText, text);
  }

  public LiveData<Integer> getCount() {
    return getLiveText(1);
  }

  public void setCount(LiveData<Integer> count) {
    setLiveText(1, countText, count);
  }

  public LiveData<WindowInsetsCompat> getInsets() {
    return getLiveText(2);
  }

  public void setInsets(LiveData<WindowInsetsCompat> insets) {
    // The insets go to the root rather than to a text view, through setLiveInsets.
    setLiveInsets(2, getRoot(), insets);
  }

  public static ItemGlobalSearchHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new GlobalSearchHeaderItemBinding(null, inflateView(inflater, R.layout.adapter_item_global_search_header, parent, attachToParent));
  }

  public static ItemGlobalSearchHeaderBinding bind(View view) {
    return new GlobalSearchHeaderItemBinding(null, view);
  }
}
