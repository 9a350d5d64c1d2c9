/*
 * Forwards a share-composer click to one of the holder's picker callbacks: action 0 calls
 * onEndReached on the file picker callback, and any other action calls refresh on the image picker
 * callback.
 */
package app.timeline;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {

    public final ShareComposerViewHolder owner;
    public final int action;

    public OwnerClickListener(final ShareComposerViewHolder owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        if (action != 0) {
            owner.getOnClickOpenImagePicker().refresh();
            return;
        }
        owner.getOnClickOpenFilePicker().onEndReached();
    }

}
