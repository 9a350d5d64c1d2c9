package app.terms;

import com.quaranix.messenger.android.feature.terms.TermsDestination;
import com.quaranix.messenger.android.io.model.receive.TermsResponse;

import retrofit2.p_2;

import wi.o_2;

/**
 * Mode 0 posts a response body to terms. Other modes decide navigation from the accepted flag.
 */
public final class TermsObserver implements jh.d_2 {
    public final int mode;
    public final AcceptTermsViewModel viewModel;

    public TermsObserver(AcceptTermsViewModel acceptTermsViewModel, int i) {
        this.mode = i;
        this.viewModel = acceptTermsViewModel;
    }

    @Override
    public final void d(Object obj) {
        switch (this.mode) {
            case 0:
                AcceptTermsViewModel viewModel = this.viewModel;
                p_2 it = (p_2) obj;
                o_2.checkNotNullParameter(viewModel, "this$0");
                TermsResponse t = (TermsResponse) it.b;
                // A null body is dropped and terms keeps its previous value.
                if (t != null) {
                    viewModel.terms.postValue(t);
                    return;
                }
                return;
            default:
                AcceptTermsViewModel model = this.viewModel;
                Boolean hasAccepted = (Boolean) obj;
                o_2.checkNotNullParameter(model, "this$0");
                // Navigates HOME only when the flag is false and the user is logged in. A null
                // Boolean throws on unboxing.
                if (!hasAccepted.booleanValue() && model.sharedPrefs.isLoggedIn()) {
                    model.navigationEvents.postValue(TermsDestination.HOME);
                    return;
                }
                return;
        }
    }
}
