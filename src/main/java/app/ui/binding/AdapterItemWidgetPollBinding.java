/*
 * Binding holder for the poll widget item layout that exposes the title, status, deadline,
 * question and footer text views. inflate and bind delegate to ViewDataBinding for
 * R.layout.adapter_item_widget_poll and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class AdapterItemWidgetPollBinding extends ViewDataBinding {
  /**
   * Marked nullable, as is pollQuestion, so callers must check for null before use, unlike the
   * non-null status, deadline and title views.
   */
  @Nullable
  public final MaterialTextView pollFooter;

  @NonNull
  public final TextView pollDeadline;

  @Nullable
  public final MaterialTextView pollQuestion;

  @NonNull
  public final TextView pollStatus;

  @NonNull
  public final TextView pollTitle;

  public AdapterItemWidgetPollBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView pollTitle, RecyclerView pollOptions,
      MaterialTextView pollQuestion, TextView pollStatus, ConstraintLayout pollLayout,
      TextView pollDeadline, LinearLayout pollFooterLayout, MaterialTextView pollFooter) {
    // Views are assigned from parameters whose order differs from the field order. Callers passing
    // arguments by position must follow the parameter list, which starts with pollTitle.
    super(_bindingComponent, _root, _localFieldCount);
    this.pollFooter = pollFooter;
    this.pollDeadline = pollDeadline;
    this.pollQuestion = pollQuestion;
    this.pollStatus = pollStatus;
    this.pollTitle = pollTitle;
  }

  @NonNull
  public static AdapterItemWidgetPollBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (AdapterItemWidgetPollBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_poll,
        root, attachToRoot, null);
  }

  @NonNull
  public static AdapterItemWidgetPollBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // No binding component is passed; the cast assumes view came from the poll widget layout.
    return (AdapterItemWidgetPollBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_poll);
  }
}
