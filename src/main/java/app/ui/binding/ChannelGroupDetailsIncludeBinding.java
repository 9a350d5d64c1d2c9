package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of the view included into the group details screen (slot 3 of its bindings): it holds
 * only the included root, which no code reads further.
 */
public class ChannelGroupDetailsIncludeBinding {
  @NonNull
  public final View root;

  private ChannelGroupDetailsIncludeBinding(@NonNull View root) {
    this.root = root;
  }

  @NonNull
  public static ChannelGroupDetailsIncludeBinding bind(@NonNull View view) {
    return new ChannelGroupDetailsIncludeBinding(view);
  }
}
