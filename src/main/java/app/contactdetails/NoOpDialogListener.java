/*
 * Shared dialog click listener that reads ContactDetailsFragment.DEFAULT_FLAG and does nothing
 * else; it neither dismisses the dialog nor changes any state.
 */
package app.contactdetails;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flag = ContactDetailsFragment.DEFAULT_FLAG;
    }
}
