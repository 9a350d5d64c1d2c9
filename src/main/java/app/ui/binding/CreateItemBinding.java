/*
 * Abstract binding for the timeline create item layout. It holds the card, the file and image
 * attachment buttons, the text view and an included avatar binding, plus the LiveData<String> that
 * supplies the text. Callers obtain it through inflate or bind; a subclass implements setText and
 * keeps mText in step with the text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

public abstract class CreateItemBinding extends ViewDataBinding {
    public final CardView cardView;
    public final ImageButton fileAttachmentButton;
    public final ImageButton imageAttachmentButton;
    /**
     * Nested binding for the included avatar layout. The subclass registers it as contained, so it
     * rebinds and follows the lifecycle owner together with this binding.
     */
    public final AvatarBinding includedLayoutAvatar;
    public LiveData<String> mText;
    public final TextView textView;

    public CreateItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, ImageButton fileAttachmentButton, ImageButton imageAttachmentButton, TextView textView, AvatarBinding includedLayoutAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.fileAttachmentButton = fileAttachmentButton;
        this.imageAttachmentButton = imageAttachmentButton;
        this.textView = textView;
        this.includedLayoutAvatar = includedLayoutAvatar;
    }

    public static CreateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (CreateItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_timeline_create_item, root, attachToRoot, null);
    }

    public static CreateItemBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (CreateItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_timeline_create_item);
    }

    /**
     * Implementations register the LiveData for observation and store it in mText, which getText
     * returns.
     */
    public abstract void setText(LiveData<String> liveData);

  // The variables' current values, so screens can read them back as properties.
  public LiveData<String> getText() {
    return mText;
  }
}
