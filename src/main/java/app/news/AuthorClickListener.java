/*
 * Forwards a click on an author or sender view to the fragment's feature module, which opens that
 * sender's target. The fragment and sender are fixed at construction, so one listener instance
 * always serves the same sender.
 */
package app.news;

import android.view.View;

import app.features.BaseScreen;
import app.model.Sender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class AuthorClickListener implements View.OnClickListener {
    public final int type;
    public final NewsDetailsFragment fragment;
    public final Sender sender;

    public AuthorClickListener(NewsDetailsFragment newsDetailsFragment, Sender sender, int type) {
        this.type = type;
        this.fragment = newsDetailsFragment;
        this.sender = sender;
    }

    @Override
    public final void onClick(View view) {
        Sender clickedSender = this.sender;
        BaseScreen baseScreen = this.fragment;
        // Both branches make the same call. The type only changes the name reported by the null
        // checks, so any value other than 0 behaves like the sender case.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(baseScreen, "this$0");
                Intrinsics.checkNotNullParameter(clickedSender, "$author");
                baseScreen.getFeatureModule().openSenderTarget(clickedSender);
                return;
            default:
                Intrinsics.checkNotNullParameter(baseScreen, "this$0");
                Intrinsics.checkNotNullParameter(clickedSender, "$sender");
                baseScreen.getFeatureModule().openSenderTarget(clickedSender);
                return;
        }
    }
}
