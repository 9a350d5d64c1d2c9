/*
 * Closes the dialog whose button was clicked. Both shared instances, and any kind passed to the
 * constructor, end in the same dismiss call.
 */
package app.content;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener ZERO_ACTION = new DismissDialogListener(0);

    public static final DismissDialogListener ONE_ACTION = new DismissDialogListener(1);

    public final int kind;

    public DismissDialogListener(int kind) { this.kind = kind; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so it makes no difference which button was clicked.
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }
}
