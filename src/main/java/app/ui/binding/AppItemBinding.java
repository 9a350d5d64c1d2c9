/*
 * Gives the app row's views as fields and exposes its title and the insets as LiveData slots 0 and
 * 1 of LiveTextBinding. Each static factory builds the concrete AllAppsItemBinding: inflate does
 * so from a newly inflated view of the layout, and bind from a view that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for adapter_item_all_apps: one app row (icon, title, remove icon) inside its section
 * frame. The title and the parent's insets are LiveData variables.
 */
public abstract class AppItemBinding extends LiveTextBinding {
  public final ViewGroup frame;

  public final ViewGroup container;

  public final ImageView icon;

  public final TextView titleView;

  public final ImageView removeIcon;

  protected AppItemBinding(View root) {
    // The 2 matches the two slot indexes, 0 and 1, that the title and insets accessors below use.
    super(root, 2);
    this.frame = find(root, R.id.frame);
    this.container = find(root, R.id.container);
    this.icon = find(root, R.id.icon);
    this.titleView = find(root, R.id.titleView);
    this.removeIcon = find(root, R.id.removeIcon);
  }

  public LiveData<String> getTitle() {
    return getLiveText(0);
  }

  public void setTitle(LiveData<String> title) {
    setLiveText(0, titleView, title);
  }

  public LiveData<WindowInsetsCompat> getInsets() {
    // Reads slot 1, the same slot setInsets writes, through the same getLiveText call the title
    // uses with slot 0.
    return getLiveText(1);
  }

  public void setInsets(LiveData<WindowInsetsCompat> insets) {
    setLiveInsets(1, frame, insets);
  }

  public static AppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The binding component passed is null, which is harmless because the AllAppsItemBinding
    // constructor does not use it.
    return new AllAppsItemBinding(null, inflateView(inflater, R.layout.adapter_item_all_apps, parent, attachToParent));
  }

  public static AppItemBinding bind(View view) {
    return new AllAppsItemBinding(null, view);
  }
}
