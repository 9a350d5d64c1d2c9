/*
 * Abstract binding for the homepage video widget item, whose root is a CardView. bind and inflate
 * resolve R.layout.adapter_item_homepage_widget_video through ViewDataBinding and cast the result
 * to this type. The constructor stores only the card, so the text and image views passed to it are
 * not kept in fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class HomepageWidgetVideoBinding
extends ViewDataBinding {
    @NonNull
    public final CardView card;

    /**
     * Subclasses must pass views in this order: card, text, image, app-compat image, text.
     */
    public HomepageWidgetVideoBinding(Object object, View view, int localFieldCount, CardView cardView, TextView textView, ImageView imageView, AppCompatImageView appCompatImageView, TextView textView2) {
        super(object, view, localFieldCount);
        this.card = cardView;
    }

    @NonNull
    public static HomepageWidgetVideoBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast assumes ViewDataBinding returns a subclass of this type for that layout id.
        return (HomepageWidgetVideoBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_homepage_widget_video);
    }

    @NonNull
    public static HomepageWidgetVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Attachment to viewGroup is decided inside inflateInternal from attachToParent.
        return (HomepageWidgetVideoBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_homepage_widget_video, viewGroup, attachToParent, null);
    }
}
