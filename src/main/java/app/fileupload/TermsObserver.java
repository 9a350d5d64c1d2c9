package app.fileupload;

import androidx.lifecycle.h0_2;

import com.quaranix.messenger.android.feature.home.TermsState;

import retrofit2.Response;

public final class TermsObserver implements jh.d_2 {
    public final HomeViewModel viewModel;
    public final int kind;

    public TermsObserver(final HomeViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void d(final Object value) {
        switch(kind) {
            case 0: {
                Boolean hasToAgree = (Boolean) value;
                // A null value throws on unboxing. False leaves termsState unchanged rather than
                // resetting it.
                if (hasToAgree) {
                    viewModel.termsState.j(TermsState.ACCEPT_TERMS);
                }
                break;
            }
            default: {
                Response response = (Response) value;
                // When response.b() is false the response is dropped, and maintenanceResponse
                // keeps its previous value.
                if (response.b()) {
                    ((h0_2) viewModel.maintenanceResponse).j(response.b);
                }
            }
        }
    }
}
