/*
 * Holds the single UnreadCountView of the scroll_to_unread_message_view layout. inflate builds the
 * layout and bind wraps an existing view; in both, ViewDataBinding creates the concrete binding,
 * and UnreadCountBindingImpl is one subclass that supplies the view through the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.messenger.android.views.UnreadCountView;
import com.quaranix.reisser.engage.android.R;

public abstract class ScrollToUnreadMessageViewBinding extends ViewDataBinding {
  public final UnreadCountView unreadCountView;

  /**
   * The local field count is passed straight to ViewDataBinding; UnreadCountBindingImpl passes 0
   * because it observes nothing.
   */
  public ScrollToUnreadMessageViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UnreadCountView unreadCountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unreadCountView = unreadCountView;
  }

  public static ScrollToUnreadMessageViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (ScrollToUnreadMessageViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.scroll_to_unread_message_view, root, attachToRoot, null);
  }

  public static ScrollToUnreadMessageViewBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (ScrollToUnreadMessageViewBinding) ViewDataBinding.bind(null, view, R.layout.scroll_to_unread_message_view);
  }
}
