/*
 * Holds three included preview-tile bindings for the view_image_group layout. Its inflate and bind
 * helpers create the matching binding through ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class ViewImageGroupBinding extends ViewDataBinding {
  public final ItemImageGroupPreviewBinding imageViewGroup1;

  public final ItemImageGroupPreviewBinding imageViewGroup2;

  public final ItemImageGroupPreviewBinding imageViewGroup3;

  /**
   * The tile parameters are stored in order, so the first becomes imageViewGroup1, the second
   * imageViewGroup2 and the third imageViewGroup3.
   */
  public ViewImageGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemImageGroupPreviewBinding imageGroupTile1, ItemImageGroupPreviewBinding imageGroupTile2,
      ItemImageGroupPreviewBinding imageGroupTile3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewGroup1 = imageGroupTile1;
    this.imageViewGroup2 = imageGroupTile2;
    this.imageViewGroup3 = imageGroupTile3;
  }

  public static ViewImageGroupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Passes the default component fetched above to inflateInternal, so binding adapters from that
    // component take part in creating this binding.
    return (ViewImageGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_image_group, root, attachToRoot, defaultComponent);
  }

  public static ViewImageGroupBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Returns the binding for a view already inflated from view_image_group.
    return (ViewImageGroupBinding) ViewDataBinding.bind(null, view, R.layout.view_image_group);
  }
}
