/*
 * Observer on a HomeViewModel with two roles chosen by kind. Kind 0 takes an ErrorType and either
 * starts a maintenance status request or resets maintenanceState to MaintenanceResponse.EMPTY. Any
 * other kind copies an emitted Boolean into contactsListShown with setValue.
 */
package app.fileupload;

import androidx.lifecycle.Observer;

import app.channel.ErrorConsumer;

import app.error.ErrorType;

import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse;

public final class MaintenanceObserver implements Observer {
    public final HomeViewModel viewModel;
    public final int kind;

    public MaintenanceObserver(final HomeViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                ErrorType errorType = (ErrorType) value;
                // Only one mapped error type triggers a fresh maintenance status request.
                if (errorType == ErrorType.SERVER_MAINTENANCE) {
                    // TermsObserver kind 1 writes the response body into maintenanceState only
                    // when the response is successful.
                    TermsObserver responseConsumer = new TermsObserver(viewModel, 1);
                    viewModel.getMaintenanceInteractor().getApi().maintenanceStatus()
                            .subscribe(responseConsumer, new ErrorConsumer(viewModel.getViewModelErrorHandler(), 4));
                } else {
                    // Any other error type, including null, clears maintenanceState at once with
                    // setValue. The request path instead updates it later with postValue, from
                    // TermsObserver.
                    viewModel.getMaintenanceState().setValue(MaintenanceResponse.EMPTY);
                }
                break;
            }
            case 1:
                viewModel.getContactsListShown().setValue((Boolean) value);
                break;
            default:
                viewModel.getContactsListShown().setValue((Boolean) value);
        }
    }
}
