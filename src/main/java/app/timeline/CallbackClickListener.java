/*
 * Runs one more-options action of the timeline bottom sheet on its selected item and then
 * dismisses the sheet: 0 copies the link, 1 reports, and any other action deletes.
 */
package app.timeline;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {

    public final TimelineBottomSheet owner;
    public final int action;

    public CallbackClickListener(final TimelineBottomSheet owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            // Default is listed first but still only matches codes other than 0 and 1, for example
            // 2.
            default:
                owner.getCallback().onDelete(owner.getMoreOptionItem());
                owner.dismiss();
                return;

            case 0:
                owner.getCallback().onCopyLink(owner.getMoreOptionItem());
                owner.dismiss();
                return;

            case 1:
                owner.getCallback().onReport(owner.getMoreOptionItem());
                owner.dismiss();
        }
    }
}
