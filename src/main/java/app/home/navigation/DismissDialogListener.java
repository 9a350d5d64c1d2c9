/*
 * Shared stateless listener for dialog buttons that closes the dialog it was clicked in, whichever
 * button was pressed.
 */
package app.home.navigation;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
