/*
 * Gives direct access to the views of one poll answer row in adapter_item_poll_answer: a title, a
 * check box, a count and a progress bar, all fixed at construction. Callers obtain it through bind
 * on an existing view or inflate for a new one, and the layout id decides which concrete binding
 * is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class PollAnswerBinding extends ViewDataBinding {

    public final TextView titleView;

    public final AppCompatCheckBox checkBox;

    public final TextView countView;

    public final ProgressBar progressBar;

    public PollAnswerBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleView, AppCompatCheckBox checkBox, TextView countView, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.checkBox = checkBox;
        this.countView = countView;
        this.progressBar = progressBar;
    }

    public static PollAnswerBinding bind(View v) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Wraps a view already inflated from this layout.
        return (PollAnswerBinding) ViewDataBinding.bind(null, v, R.layout.adapter_item_poll_answer);
    }

    public static PollAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates a new row under parent, attaching it only if attachToParent is true.
        return (PollAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_poll_answer, parent, attachToParent, null);
    }
}
