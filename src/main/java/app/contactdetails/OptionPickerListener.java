/*
 * Handles a choice in an options dialog. The optionKeys entry at the picked index becomes the
 * field's text, the optionTags entry at that index becomes its tag, and then the dialog closes.
 */
package app.contactdetails;

import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OptionPickerListener implements DialogInterface.OnClickListener {
    public final TextInputLayout inputLayout;
    public final String[] optionKeys;
    public final List optionTags;

    public OptionPickerListener(TextInputLayout textInputLayout, String[] strArr, List list) {
        this.inputLayout = textInputLayout;
        this.optionKeys = strArr;
        this.optionTags = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TextInputLayout textInputLayout = this.inputLayout;
        String[] strArr = this.optionKeys;
        List list = this.optionTags;
        int flag = ContactDetailsFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(strArr, "$optionKeys");
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            // which indexes optionKeys directly, so the array needs an entry for every item the
            // dialog shows.
            editText.setText(strArr[which]);
        }
        EditText editText2 = textInputLayout.getEditText();
        if (editText2 != null) {
            // optionTags is read at the same index. A null list or a null element stores an empty
            // string, so the tag set here is never null.
            String str = list == null ? null : (String) list.get(which);
            if (str == null) {
                str = "";
            }
            editText2.setTag(str);
        }
        // The dialog is dismissed after both updates, including when the layout has no edit text.
        dialogInterface.dismiss();
    }
}
