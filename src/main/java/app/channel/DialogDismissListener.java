/*
 * Dismisses the dialog on any button press, whatever the button index. The shared channelDefaults
 * and passwordDefaults instances act the same for the caller, so either can be reused rather than
 * allocating a new listener.
 */
package app.channel;

import android.content.DialogInterface;

import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;

import kotlin.reflect.KProperty;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

  public final int kind;
  public static final DialogDismissListener channelDefaults = new DialogDismissListener(0);
  public static final DialogDismissListener passwordDefaults = new DialogDismissListener(1);

  /**
   * Kind 0 takes the channel branch; any other value takes the default branch.
   */
  public DialogDismissListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int p) {
    switch (kind) {
      case 0:
        KProperty[] properties = ChannelActivity.DELEGATED_PROPERTIES;
        dialogInterface.dismiss();
        break;
      default:
        properties = PasswordFragment.propertyReferences;
        dialogInterface.dismiss();
        break;
    }
  }
}
