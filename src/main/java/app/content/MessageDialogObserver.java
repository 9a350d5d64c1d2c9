/*
 * LiveData observer that builds and shows a Material alert dialog over the given activity for each
 * emitted DialogUiModel. The dialog has a fixed message and a single positive button. Kind picks
 * that button's click listener: 0 uses DismissDialogListener.ZERO_ACTION, and any other kind uses
 * DialogDismissListener.INSTANCE. A new dialog is built on every emission, so repeated values show
 * repeated dialogs.
 */
package app.content;

import androidx.lifecycle.Observer;

import app.common.DialogUiModel;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaranix.reisser.engage.android.R;

import homepage.DialogDismissListener;

public final class MessageDialogObserver implements Observer {

    public final int kind;

    public final androidx.fragment.app.FragmentActivity fragment;

    /**
     * Text shown in every dialog; the emitted model supplies only the positive button label.
     */
    public final String message;

    public MessageDialogObserver(final androidx.fragment.app.FragmentActivity fragment, final String message, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void onChanged(Object uiModel) {
        switch (kind) {
            case 0: {
                // The emitted value must be a DialogUiModel, or this cast throws
                // ClassCastException.
                DialogUiModel dialogUiModel = (DialogUiModel) uiModel;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                builder.setMessage(message);
                builder.setPositiveButton(dialogUiModel.getPositiveButtonText(), DismissDialogListener.ZERO_ACTION);
                builder.show();
                break;
            }
            default: {
                DialogUiModel dialogUiModel = (DialogUiModel) uiModel;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                builder.setMessage(message);
                builder.setPositiveButton(dialogUiModel.getPositiveButtonText(), DialogDismissListener.INSTANCE);
                builder.show();
            }
        }
    }
}
