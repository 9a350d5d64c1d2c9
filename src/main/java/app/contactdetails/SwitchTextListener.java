/*
 * Keeps a text field in step with a switch: each check change writes the switch's on or off label
 * into the field's edit text.
 */
package app.contactdetails;

import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchTextListener implements CompoundButton.OnCheckedChangeListener {
    public final TextInputLayout inputLayout;
    public final SwitchCompat switchView;

    public SwitchTextListener(TextInputLayout textInputLayout, SwitchCompat switchCompat) {
        this.inputLayout = textInputLayout;
        this.switchView = switchCompat;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextInputLayout textInputLayout = this.inputLayout;
        SwitchCompat switchCompat = this.switchView;
        int flag = ContactDetailsFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(switchCompat, "$this_apply$1");
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            // Example: checking the switch writes getTextOn() and unchecking writes getTextOff().
            // When the layout has no edit text, nothing is written and the change is otherwise
            // ignored.
            editText.setText(isChecked ? switchCompat.getTextOn() : switchCompat.getTextOff());
        }
    }
}
