/*
 * RxJava consumer with two roles chosen by kind. Kind 0 takes a Boolean and sets termsState to
 * OPEN_TERMS_ACCEPTANCE when it is true. Any other kind takes a Retrofit Response and posts its
 * body into maintenanceState. MaintenanceObserver uses kind 1 for the maintenance status request.
 */
package app.fileupload;

import com.quaranix.messenger.android.feature.home.TermsState;
import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

public final class TermsObserver implements Consumer<Object> {
    public final HomeViewModel viewModel;
    public final int kind;

    public TermsObserver(final HomeViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(final Object value) {
        switch(kind) {
            case 0: {
                Boolean hasToAgree = (Boolean) value;
                if (hasToAgree) {
                    viewModel.getTermsState().setValue(TermsState.OPEN_TERMS_ACCEPTANCE);
                }
                // A false value reaches here without touching termsState; nothing in this class
                // resets it.
                break;
            }
            default: {
                Response response = (Response) value;
                // An unsuccessful response is dropped, and maintenanceState
                // keeps its previous value.
                if (response.isSuccessful()) {
                    viewModel.getMaintenanceState().postValue((MaintenanceResponse) response.body());
                }
            }
        }
    }
}
