/*
 * Handles dialog button clicks for four screens. Each constructor fixes the kind from its
 * argument's type, and onClick casts target back to that type. Kind 0 starts leaving a channel
 * through an Rx chain on the view model's scheduler. Kind 1 hides the keyboard and turns off the
 * contact-details tap overlay. Kind 2 shows a loading dialog and logs out. Kind 3 logs out from
 * the password screen.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.View;

import app.channel.ChainMapper;
import app.channel.ErrorConsumer;
import app.chat.attachment.UiExtensionsKt;
import app.callbacks2.CallbackDispatcher;
import app.contactdetails.ContactDetailsFragment;
import app.error.ErrorHandler;
import app.home.navigation.MainViewModel;
import app.home.navigation.MenuNavigationFragment;
import app.home.navigation.ShowLoadingCallback;
import app.model.Channel2;
import app.settings.security.PasswordViewModel;

import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Holds whichever of the four types the constructor received. Only these constructors set
     * kind, so it always matches the cast in onClick.
     */
    public final Object target;

    public DialogClickListener(ChannelDetailsBaseActivity channelDetailsBaseActivity) {
        this.kind = 0;
        this.target = channelDetailsBaseActivity;
    }

    public DialogClickListener(MenuNavigationFragment menuNavigationFragment) {
        this.kind = 2;
        this.target = menuNavigationFragment;
    }

    public DialogClickListener(ContactDetailsFragment contactDetailsFragment) {
        this.kind = 1;
        this.target = contactDetailsFragment;
    }

    public DialogClickListener(PasswordFragment passwordFragment) {
        this.kind = 3;
        this.target = passwordFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                ChannelDetailsBaseActivity channelDetailsBaseActivity = (ChannelDetailsBaseActivity) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                ChannelDetailsViewModel viewModel = channelDetailsBaseActivity.getViewModel();
                // Leaving runs only when the channel id differs from the empty channel's id and
                // the session's user id is not blank. Otherwise the dialog just closes.
                if (!Intrinsics.areEqual(viewModel.channelId, Channel2.Companion.getEMPTY().getId()) && !kotlin.text.StringsKt.isBlank(viewModel.userSession.getUserId())) {
                    io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
                    TaskCallable markLeaving = new TaskCallable(viewModel);
                    ChainMapper chainMapper = new ChainMapper(viewModel);
                    ChannelStateConsumer resetState = new ChannelStateConsumer(viewModel, 0);
                    // Completable.using first runs TaskCallable, which posts LEAVING. It then
                    // builds the leave request with ChainMapper, and finally runs
                    // ChannelStateConsumer kind 0 to post NONE. The eager flag makes that reset
                    // run before completion or an error reaches the subscriber.
                    io.reactivex.Completable leaving = io.reactivex.Completable.using(markLeaving, chainMapper, resetState, true);
                    ChannelLeaveAction onLeft = new ChannelLeaveAction(viewModel, 0);
                    io.reactivex.functions.Consumer<Object> emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
                    io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
                    // ChannelLeaveAction kind 0 runs on completion, before the subscriber's own
                    // kind-1 action.
                    io.reactivex.Completable tracked = leaving.doOnComplete(onLeft);
                    io.reactivex.Scheduler scheduler = viewModel.scheduler;
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // The whole chain subscribes on the view model's scheduler, including the
                    // state posts. Errors go to ChannelStateConsumer kind 1, and the Disposable is
                    // stored so the view model can cancel the work.
                    io.reactivex.disposables.Disposable disposable = tracked.subscribeOn(scheduler).subscribe(new ChannelLeaveAction(viewModel, 1), new ChannelStateConsumer(viewModel, 1));
                    disposables.add(disposable);
                }
                // The dialog is dismissed whether or not leaving started, and it does not wait for
                // the result.
                dialogInterface.dismiss();
                return;
            case 1:
                ContactDetailsFragment contactDetailsFragment = (ContactDetailsFragment) obj;
                int i4 = ContactDetailsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(contactDetailsFragment, "this$0");
                // getView is null when the fragment has no view, and then the keyboard step is
                // skipped.
                View view = contactDetailsFragment.getView();
                if (view != null) {
                    UiExtensionsKt.hideKeyboard(view);
                }
                contactDetailsFragment.getViewModel().tapOverlayVisible.postValue(Boolean.FALSE);
                contactDetailsFragment.getViewModel().tapOverlayEnabled.postValue(Boolean.FALSE);
                return;
            case 2:
                MenuNavigationFragment menuNavigationFragment = (MenuNavigationFragment) obj;
                int i5 = MenuNavigationFragment.DEFAULT_SELECTION;
                Intrinsics.checkNotNullParameter(menuNavigationFragment, "this$0");
                // The loading dialog is shown before logout starts. Results are observed on the
                // main-thread scheduler and go to ShowLoadingCallback kinds 0 and 1.
                menuNavigationFragment.getLoadingDialog().show();
                MainViewModel viewModel2 = menuNavigationFragment.getViewModel();
                io.reactivex.Single n = viewModel2.logoutUseCase.logout(false, false).observeOn(viewModel2.mainThreadScheduler);
                ShowLoadingCallback showLoadingCallback = new ShowLoadingCallback(viewModel2, 0);
                n.subscribe(showLoadingCallback, new ShowLoadingCallback(viewModel2, 1));
                return;
            default:
                PasswordFragment passwordFragment = (PasswordFragment) obj;

                Intrinsics.checkNotNullParameter(passwordFragment, "this$0");
                PasswordViewModel settings = passwordFragment.getSettings();
                io.reactivex.disposables.CompositeDisposable compositeDisposable = settings.disposables;
                io.reactivex.Single logout = settings.logoutUseCase.logout(true, true);
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(settings);
                ErrorHandler errorHandler = settings.errorHandler;
                ErrorConsumer errorConsumer = new ErrorConsumer(errorHandler, 14);
                // Success goes to CallbackDispatcher and errors to the error handler through
                // ErrorConsumer kind 14. The Disposable joins the view model's composite.
                io.reactivex.disposables.Disposable observer = logout.subscribe(callbackDispatcher, errorConsumer);
                Intrinsics.checkNotNullExpressionValue(observer, "logoutUseCase.logout(cle… }, errorHandler::handle)");
                compositeDisposable.add(observer);
                return;
        }
    }
}
