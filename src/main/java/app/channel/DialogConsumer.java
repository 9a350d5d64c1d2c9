/*
 * Observes LiveData for two screens. Mode 0 turns a DialogUiModel into a delete-confirmation alert
 * for a channel message. Mode 1 turns an emitted string into a pluralised member-count lookup
 * whose result goes to EvtaRiaClick. Each constructor fixes the mode and the meaning of owner,
 * count and payload, which onChanged casts back.
 */
package app.channel;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.lifecycle.Observer;

import com.quaranix.reisser.engage.android.R;

import app.common.DialogUiModel;
import app.channel.store.ChannelMessage;
import app.evtaRia.EvtaRiaFragment;
import app.callbacks.TextResultCallback;
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class DialogConsumer implements Observer {
    /**
     * Quantity for the plural text: the number of messages to delete in mode 0, the member count
     * in mode 1.
     */
    public final int count;
    public final int mode;
    public final Object owner;
    /**
     * The ChannelMessage in mode 0 or the View in mode 1, matching the owner type that the same
     * constructor stored.
     */
    public final Object payload;

    public DialogConsumer(ChannelActivity channelActivity, int i, ChannelMessage channelMessage) {
        this.mode = 0;
        this.owner = channelActivity;
        this.count = i;
        this.payload = channelMessage;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ChannelActivity channelActivity = (ChannelActivity) this.owner;
                int i = this.count;
                ChannelMessage channelMessage = (ChannelMessage) this.payload;
                DialogUiModel dialogUiModel = (DialogUiModel) obj;
                Intrinsics.checkNotNullParameter(channelActivity, "this$0");
                Intrinsics.checkNotNullParameter(channelMessage, "$messageChannel");
                // The alert uses the destroying dialog style, and its title comes from the model.
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(channelActivity, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                String str = dialogUiModel.getTitle();
                dialogBuilder.setTitle(str);
                // count picks the plural form and is also its format argument; for example, 3
                // selects the form for 3 and inserts "3".
                String quantityString = channelActivity.getResources().getQuantityString(R.plurals.messaging_delete_message_confirmation_subtitle, i, Integer.valueOf(i));
                dialogBuilder.setMessage(quantityString);
                // Confirming hands the activity and the message to DialogClickListener2; the
                // negative button goes to DialogClickListener with 1.
                dialogBuilder.setPositiveButton(dialogUiModel.getPositiveButtonText(), new DialogClickListener2(channelActivity, channelMessage));
                dialogBuilder.setNegativeButton(dialogUiModel.getNegativeButtonText(), new DialogClickListener(channelActivity, 1));
                // A dismiss listener fires however the dialog closes, by either button or by
                // cancelling, so DismissHandler runs in every case. The cancel listener runs in
                // addition when the dialog is cancelled.
                DismissHandler dismissHandler = new DismissHandler(channelActivity);
                dialogBuilder.setOnDismissListener(dismissHandler);
                dialogBuilder.setOnCancelListener(new DialogCancelListener(channelActivity));
                dialogBuilder.show();
                return;
            default:
                EvtaRiaFragment evtaRiaFragment = (EvtaRiaFragment) this.owner;
                int i2 = this.count;
                View view = (View) this.payload;
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(evtaRiaFragment, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                EvtaRiaDetailViewModel textResultCallback = evtaRiaFragment.viewModel;
                // viewModel is a late-initialised property. If it is unset, the throw leaves
                // onChanged and the null assignment is never reached.
                if (textResultCallback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    textResultCallback = null;
                }
                Objects.requireNonNull(textResultCallback);
                // count serves as both the plural quantity and its format argument. The result is
                // delivered to EvtaRiaClick with the view and the emitted string.
                textResultCallback.translatePlural(R.plurals.community_members_count, i2, i2).observe(evtaRiaFragment.getViewLifecycleOwner(), new EvtaRiaClick(view, evtaRiaFragment, str2));
                return;
        }
    }

    public DialogConsumer(EvtaRiaFragment evtaRiaFragment, int i, View view) {
        this.mode = 1;
        this.owner = evtaRiaFragment;
        this.count = i;
        this.payload = view;
    }
}
