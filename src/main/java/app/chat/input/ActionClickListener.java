/*
 * Turns a view click into a call of one stored no-argument callback. The constructor stores the
 * callback and a kind number, and onClick switches on that kind. Every branch checks that the
 * callback is not null and then invokes it with no arguments, so the kind changes only which label
 * the null check reports. A kind outside 0 to 4 falls to the default branch.
 */
package app.chat.input;

import android.view.View;

import com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout;
import com.quaranix.messenger.android.views.ChatBoxView;
import com.quaranix.messenger.android.views.ScrollToUnreadMessageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener{
    /**
     * Chosen at construction. Values 0 to 4 have their own branch, and any other value, negative
     * or larger, uses the default one.
     */
    public final int kind;
    /**
     * Not checked when the listener is built; a null callback is caught only when a click arrives.
     */
    public final Function0 handler;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function0 callback = this.handler;
                // Throws before invoking if the callback is null; the quoted label only names the
                // callback's role in the error message.
                Intrinsics.checkNotNullParameter(callback, "$onActionClick");
                callback.invoke();
                return;
            case 1:
                Function0 callback2 = this.handler;
                int stable2 = ExpandableImageButtonLayout.$stable;
                Intrinsics.checkNotNullParameter(callback2, "$chooseFromFilesClickHandler");
                callback2.invoke();
                return;
            case 2:
                Function0 callback3 = this.handler;
                int stable3 = ExpandableImageButtonLayout.$stable;
                Intrinsics.checkNotNullParameter(callback3, "$takePictureHandler");
                callback3.invoke();
                return;
            case 3:
                Function0 callback4 = this.handler;
                int stable4 = ExpandableImageButtonLayout.$stable;
                Intrinsics.checkNotNullParameter(callback4, "$chooseFromGalleryClickHandler");
                callback4.invoke();
                return;
            case 4:
                Function0 callback5 = this.handler;
                int stable5 = ChatBoxView.$stable;
                Intrinsics.checkNotNullParameter(callback5, "$startRecordingClickHandler");
                callback5.invoke();
                return;
            default:
                Function0 callback6 = this.handler;
                int stable6 = ScrollToUnreadMessageView.$stable;
                Intrinsics.checkNotNullParameter(callback6, "$onClickHandler");
                callback6.invoke();
                return;
        }
    }

    /**
     * Every branch of this switch assigns the same callback, so the kind affects only which branch
     * onClick takes, not what is stored.
     */
    public ActionClickListener(Function0 callback, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.handler = callback;
                return;
            case 2:
                this.handler = callback;
                return;
            case 3:
                this.handler = callback;
                return;
            case 4:
                this.handler = callback;
                return;
            default:
                this.handler = callback;
                return;
        }
    }
}
