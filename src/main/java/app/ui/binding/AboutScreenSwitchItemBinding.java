/*
 * Binds an about-screen row layout whose ConstraintLayout root holds two text views, a Material
 * switch and a guideline. inflate inflates the layout without attaching it, adds it to the parent
 * if asked, and hands it to bind. bind looks up each required child by id in a fixed order and
 * throws as soon as one is absent. The resulting object keeps only the root, which getRoot
 * returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AboutScreenSwitchItemBinding
implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The constructor requires every looked-up view, so an instance exists only once all four
     * children were found. It stores just the root layout, so the children have to be found again
     * from getRoot.
     */
    public AboutScreenSwitchItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull SwitchMaterial switchMaterial, @NonNull Guideline guideline) {
        this.rootView = constraintLayout;
    }

    @NonNull
    public static AboutScreenSwitchItemBinding bind(@NonNull View view) {
        // id of the view being looked up, reported when it is missing
        int id = R.id.aboutScreenSwitchItemInfoText;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.aboutScreenSwitchItemInfoText);
        if (textView != null) {
            id = R.id.aboutScreenSwitchItemText;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.aboutScreenSwitchItemText);
            if (textView2 != null) {
                id = R.id.switchButton;
                SwitchMaterial switchMaterial = (SwitchMaterial)ViewBindings.findChildViewById(view, R.id.switchButton);
                if (switchMaterial != null) {
                    id = R.id.textGuideline;
                    Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, R.id.textGuideline);
                    if (guideline != null) {
                        return new AboutScreenSwitchItemBinding((ConstraintLayout)view, textView, textView2, switchMaterial, guideline);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @NonNull
    public static AboutScreenSwitchItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps inflate returning the row itself rather than the parent, so bind
        // receives the row root. Passing viewGroup still lets the inflater build layout params
        // from the parent. With attachToParent true and a null viewGroup, addView throws
        // NullPointerException.
        View view = layoutInflater.inflate(R.layout.about_screen_item_view_switch, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return AboutScreenSwitchItemBinding.bind(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
