/*
 * Declares the views of the chat input box: attach, send, record and cancel buttons, the message
 * input, hint text, record timer, an expandable button layout and a container. Besides the fields
 * filled from constructor arguments, it exposes a second set of fields. Four of them are looked up
 * by id under the root when the binding is built. Three are aliases of the attach button, hint
 * text and record timer. inflate and bind get the concrete binding for chat_box_view from
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout;
import com.quaranix.messenger.android.views.EditTextWithCommitContent;
import com.quaranix.reisser.engage.android.R;

public abstract class ChatBoxBinding extends ViewDataBinding {
  public final ImageButton attachButton;

  public final ImageButton cancelButton;

  public final LinearLayout container;

  public final ExpandableImageButtonLayout expandableLayout;

  public final TextView hintText;

  public final EditTextWithCommitContent messageInput;

  public final ImageButton recordButton;

  public final Chronometer recordTimer;

  public final ImageButton sendButton;

  // Views under the names the channel screen's recording observer reads them by.
  public final View messageInputLayout;
  public final View recordingLayout;
  public final View recordingInfoLayout;
  public final View recordingIndicator;
  /**
   * attachmentButton, recordHintText and recordingChronometer are assigned from constructor
   * arguments, while the fields just above are looked up by id in the constructor.
   */
  public final ImageButton attachmentButton;
  public final TextView recordHintText;
  public final Chronometer recordingChronometer;

  /**
   * Parameter order differs from field order, and four parameters are ImageButtons, so a subclass
   * must pass the views in exactly this order; a swap still compiles but wires the wrong button.
   */
  public ChatBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton attachButton, ExpandableImageButtonLayout expandableLayout, TextView hintText,
      EditTextWithCommitContent messageInput, LinearLayout container, Chronometer recordTimer,
      ImageButton sendButton, ImageButton cancelButton, ImageButton recordButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachButton = attachButton;
    this.expandableLayout = expandableLayout;
    this.hintText = hintText;
    this.messageInput = messageInput;
    this.container = container;
    this.recordTimer = recordTimer;
    this.sendButton = sendButton;
    this.cancelButton = cancelButton;
    this.recordButton = recordButton;
    // findViewById searches the whole tree under _root and returns null when the id is absent, so
    // each of these four fields may be null.
    this.messageInputLayout = _root.findViewById(R.id.messageInputLayout);
    this.recordingLayout = _root.findViewById(R.id.recordingLayout);
    this.recordingInfoLayout = _root.findViewById(R.id.recordingInfoLayout);
    this.recordingIndicator = _root.findViewById(R.id.recordingIndicator);
    // These are the same objects as attachButton, hintText and recordTimer, not copies; a change
    // made through either name shows under both.
    this.attachmentButton = attachButton;
    this.recordHintText = hintText;
    this.recordingChronometer = recordTimer;
  }

  public static ChatBoxBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (ChatBoxBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chat_box_view, root, attachToRoot, null);
  }

  public static ChatBoxBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (ChatBoxBinding) ViewDataBinding.bind(null, view, R.layout.chat_box_view);
  }
}
