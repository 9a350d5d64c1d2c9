/*
 * Applies the results of sign-in calls to an OnboardInteractor's session preferences, with kind
 * picking which update runs. Kind 0 only marks the user as logged in. Kind 1 stores the CSRF token
 * from a Retrofit response body. Any other kind marks the user as logged in and stores the access
 * and refresh tokens from a TokenResponse. Each call writes straight to the interactor's
 * SessionPrefs, so the value passed in must match the kind.
 */
package app.repository3;

import app.channel.store.SessionPrefs;
import com.quaranix.messenger.android.io.model.receive.CsrfResponse;
import com.quaranix.messenger.android.io.model.receive.TokenResponse;
import retrofit2.Response;

// kind selects which of the interactor's callbacks this instance runs
public final class AuthResultHandler implements io.reactivex.functions.Consumer {
    public final int kind;
    public final OnboardInteractor owner;

    public AuthResultHandler(OnboardInteractor owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                OnboardInteractor onboardInteractor = (OnboardInteractor) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onboardInteractor, "this$0");
                onboardInteractor.sharedPrefsStorage.setLoggedIn(true);
                return;
            case 1:
                OnboardInteractor onboardInteractor2 = (OnboardInteractor) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onboardInteractor2, "this$0");
                SessionPrefs sessionPrefs = onboardInteractor2.sharedPrefsStorage;
                Object obj2 = ((Response) obj).body();
                // A response with no body fails here with a NullPointerException, and no token is
                // stored.
                kotlin.jvm.internal.Intrinsics.checkNotNull(obj2);
                sessionPrefs.setCsrfToken(((CsrfResponse) obj2).getToken());
                return;
            // Every kind other than 0 and 1 lands here, so the value must be a TokenResponse or
            // the cast fails.
            default:
                OnboardInteractor onboardInteractor3 = (OnboardInteractor) this.owner;
                TokenResponse tokenResponse = (TokenResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onboardInteractor3, "this$0");
                onboardInteractor3.sharedPrefsStorage.setLoggedIn(true);
                onboardInteractor3.sharedPrefsStorage.setAccessToken(tokenResponse.getAccess_token());
                onboardInteractor3.sharedPrefsStorage.setRefreshToken(tokenResponse.getRefresh_token());
                return;
        }
    }
}
