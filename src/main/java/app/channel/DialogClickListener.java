/*
 * Handles a dialog button press on the channel screen, with behaviour chosen by kind. Kind 0 runs
 * a view-model request scoped to the channel and the stored user, then observes the view model's
 * archivedMessage. Every other kind resets the contact adapter's message flags. Both paths dismiss
 * the dialog.
 */
package app.channel;

import android.content.DialogInterface;

import kotlin.text.StringsKt;

public final class DialogClickListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final ChannelActivity owner;

  public DialogClickListener(ChannelActivity owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int p) {
    switch (kind) {
      case 0:
        ChannelViewModel viewModel = owner.getViewModel();
        String channelId = owner.getChannelId();
        String userId = viewModel.sharedPrefsStorage.getUserId();
        io.reactivex.Completable completable;
        // A blank user ID skips building the request and subscribes to a completed Completable instead.
        if (!StringsKt.isBlank(userId)) {
          ChannelResourceSupplier resourceSupplier = new ChannelResourceSupplier(viewModel, 1);
          ChannelCompletableFactory completableFactory =
              new ChannelCompletableFactory(viewModel, channelId, userId, 1);
          ChannelResourceDisposer resourceDisposer = new ChannelResourceDisposer(viewModel, channelId);
          // Completable.using acquires a resource from the supplier, builds the request from it
          // and releases it through the disposer; passing true disposes it before the terminal
          // event reaches the subscriber.
          completable = io.reactivex.Completable.using(resourceSupplier, completableFactory, resourceDisposer, true);
        } else {
          completable = io.reactivex.Completable.complete();
        }
        // Supplying an error consumer keeps a failed request from reaching RxJava's global error
        // handler.
        completable
            .subscribe(EmptyRunnable.INSTANCE, ErrorConsumer2.LOG_ERROR);
        // A new ChannelObserver is registered with the activity each time this branch runs.
        owner.getViewModel().archivedMessage
            .observe(
                owner, new ChannelObserver(owner, 16)
            );
        dialogInterface.dismiss();
        break;
      // Any kind other than 0 clears the flags just as DialogCancelListener does, so cancelling
      // and pressing this button leave the same state.
      default:
        owner.getContactAdapter().resetMessageFlags();
        dialogInterface.dismiss();
        break;
    }
  }
}
