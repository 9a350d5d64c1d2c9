package app.content;

import androidx.lifecycle.Observer;

import app.common.DialogUiModel;

import com.quaranix.reisser.engage.android.R;

import homepage.DialogDismissListener;

public final class MessageDialogObserver implements Observer {

    public final int kind;

    public final androidx.fragment.app.q_2 fragment;

    public final String message;

    public MessageDialogObserver(final androidx.fragment.app.q_2 fragment, final String message, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void onChanged(Object uiModel) {
        // Both kinds build the same dialog on the fragment with the fixed message and theme. They
        // differ only in which shared listener is passed with the button text.
        switch (kind) {
            case 0: {
                // The emitted value must be a DialogUiModel, or the cast throws
                // ClassCastException.
                DialogUiModel dialogUiModel = (DialogUiModel) uiModel;
                jd.b_2 builder = new jd.b_2(fragment, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                builder.a.f = message;
                builder.k(dialogUiModel.buttonText, DismissDialogListener.ZERO_ACTION);
                builder.i();
                break;
            }
            default: {
                DialogUiModel dialogUiModel = (DialogUiModel) uiModel;
                jd.b_2 builder = new jd.b_2(fragment, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                builder.a.f = message;
                builder.k(dialogUiModel.buttonText, DialogDismissListener.INSTANCE);
                builder.i();
            }
        }
    }
}
