/*
 * RxJava Consumer for AcceptTermsViewModel. Mode 0 takes a Retrofit Response and posts its
 * TermsResponse body to the terms LiveData. Any other mode takes a Boolean and posts the HOME
 * navigation event when that value is false and the user is logged in.
 */
package app.terms;

import com.quaranix.messenger.android.feature.terms.TermsScreen;
import com.quaranix.messenger.android.io.model.receive.TermsResponse;

import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class TermsObserver implements io.reactivex.functions.Consumer {
    public final int mode;
    public final AcceptTermsViewModel viewModel;

    public TermsObserver(AcceptTermsViewModel acceptTermsViewModel, int i) {
        this.mode = i;
        this.viewModel = acceptTermsViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                AcceptTermsViewModel viewModel = this.viewModel;
                Response<?> it = (Response<?>) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Retrofit returns a null body for unsuccessful responses, and in that case
                // nothing is posted.
                TermsResponse t = (TermsResponse) it.body();
                if (t != null) {
                    viewModel.getTerms().postValue(t);
                    return;
                }
                return;
            default:
                AcceptTermsViewModel model = this.viewModel;
                Boolean hasAccepted = (Boolean) obj;
                Intrinsics.checkNotNullParameter(model, "this$0");
                // The Boolean is unboxed, so a null value throws NullPointerException; navigation
                // needs both a false value and a logged-in session.
                if (!hasAccepted.booleanValue() && model.sharedPrefs.isLoggedIn()) {
                    // postValue lets this run on whatever thread the Rx chain delivers on.
                    model.getNavigationEvents().postValue(TermsScreen.HOME);
                    return;
                }
                return;
        }
    }
}
