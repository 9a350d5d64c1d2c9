/*
 * A Runnable that applies a visibility flag, and optionally a string resource, to one text view
 * when it runs, so the change can be posted to run later.
 */
package app.onboarding;

import android.widget.TextView;

import app.chat.attachment.UiExtensionsKt;
import com.google.android.material.textview.MaterialTextView;
import kotlin.jvm.internal.Intrinsics;

public final class TextUpdater implements Runnable {
    public final MaterialTextView view;
    public final boolean visible;
    public final int textResId;
    @Override
    public final void run() {
        TextView textView = this.view;
        boolean visible = this.visible;
        int textResId = this.textResId;
        Intrinsics.checkNotNullParameter(textView, "$this_apply");
        textView.setVisibility(UiExtensionsKt.toVisibility(visible));
        // A resource id of 0 leaves the current text in place, so only the visibility changes.
        if (textResId != 0) {
            textView.setText(textResId);
        }
    }

    public TextUpdater(MaterialTextView view, boolean visible, int textResId) {
        this.view = view;
        this.visible = visible;
        this.textResId = textResId;
    }
}
