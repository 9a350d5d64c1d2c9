/*
 * Holds the views of a single-file widget row, each looked up by id once in the constructor, and
 * routes one LiveData text into the not-found text view. The title setter and getter share slot 0
 * of the LiveTextBinding base, so getTitleText returns what setTitleText last stored. The inflate
 * and bind factories return a WidgetSingleFileItemBinding, which calls invalidateAll after this
 * constructor has filled the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for adapter_item_widget_single_file: the file's name, icon, origin and details, and the not-found text, whose title is a LiveData text.
 */
public abstract class SingleFileBinding extends LiveTextBinding {
  public final FrameLayout contactContainer;

  public final TextView fileName;

  public final ImageView fileIcon;

  public final TextView fileOrigin;

  public final TextView fileDetails;

  public final TextView noContactText;

  protected SingleFileBinding(View root) {
    // The count of 1 matches the single slot, index 0, that the title setter and getter use below.
    super(root, 1);
    this.contactContainer = find(root, R.id.contactContainer);
    this.fileName = find(root, R.id.fileName);
    this.fileIcon = find(root, R.id.fileIcon);
    this.fileOrigin = find(root, R.id.fileOrigin);
    this.fileDetails = find(root, R.id.fileDetails);
    this.noContactText = find(root, R.id.noContactText);
  }

  public void setTitleText(LiveData<String> titleText) {
    setLiveText(0, noContactText, titleText);
  }

  public LiveData<String> getTitleText() {
    return getLiveText(0);
  }

  public static SingleFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new WidgetSingleFileItemBinding(null, inflateView(inflater, R.layout.adapter_item_widget_single_file, parent, attachToParent));
  }

  public static SingleFileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleFileBinding bind(View view) {
    return new WidgetSingleFileItemBinding(null, view);
  }
}
