/*
 * Renders a String emitted by a LiveData into a TextView: it sets the text, puts the filled bell
 * drawable at the start, and picks the text color from variant, so one class serves two label
 * styles.
 */
package app.evtaRia;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.quaranix.reisser.engage.android.R;

public final class CountLabelObserver implements Observer {

    public final int variant;

    @NonNull
    public final TextView textView;

    @NonNull
    public final EvtaRiaFragment fragment;

    @Override
    public final void onChanged(Object o) {
        // Variant 0 uses color n100 and every other value uses n600. Both paths set the same
        // drawable and text, and requireContext throws if the fragment is detached when a value
        // arrives.
        switch (variant) {
            case 0: {
                String label = (String) o;
                textView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.n100));
                textView.setText(label);
                int drawable = R.drawable.ic_bell_filled;
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                return;
            }
            default: {
                String label = (String) o;
                textView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.n600));
                textView.setText(label);
                int drawable = R.drawable.ic_bell_filled;
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                return;
            }
        }
    }

    public CountLabelObserver(@NonNull TextView textView, @NonNull EvtaRiaFragment fragment, int variant) {
        this.variant = variant;
        this.textView = textView;
        this.fragment = fragment;
    }
}
