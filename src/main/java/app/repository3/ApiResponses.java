/*
 * Turns Retrofit responses into RxJava Singles. A successful response becomes a Single of its
 * body, and a failed one becomes a failing Single carrying an exception chosen by HTTP status.
 * Reading the error body can throw IOException, which both methods pass on to the caller.
 */
package app.repository3;

import com.quaranix.messenger.android.io.model.receive.ForbiddenErrorResponse;
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException;
import com.quaranix.messenger.android.io.network.exceptions.NotFoundException;
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException;
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException;
import com.squareup.moshi.Moshi;
import retrofit2.Response;

import java.io.IOException;

public final class ApiResponses {

    public static <T> io.reactivex.Single<T> toResult(Response<T> response) throws IOException {
        // When response.isSuccessful() is true the body is passed on. Otherwise the exception built from the
        // status code is passed on.
        return response.isSuccessful() ? io.reactivex.Single.just(response.body()) : io.reactivex.Single.error(toException(response));
    }

    // Maps the HTTP status of a failed response to the matching exception
    public static <T> RuntimeException toException(Response<T> response) throws IOException {
        // Worked cases: 404 gives NotFoundException, 400 BadRequestException and 401
        // UnauthorizedException. A 403 is examined further, and any other code, such as 500, gives
        // a plain RuntimeException. Each exception carries the error body text.
        int code = response.code();
        if (code != 404) {
            if (code != 400) {
                if (code != 401) {
                    if (code == 403) {
                        // The body text is read once into errorText and reused, because an OkHttp
                        // response body can be consumed only once.
                        String errorText = response.errorBody().string();
                        if (response.errorBody() != null && errorText.length() > 0) {
                            ForbiddenErrorResponse forbiddenErrorResponse = (ForbiddenErrorResponse) new Moshi.Builder().build().adapter(ForbiddenErrorResponse.class).fromJson(errorText);
                            // Only a 403 body whose errorCode is "USER_BLOCKED" becomes
                            // UserBlockedException; any other 403, including an empty body, falls
                            // through to a RuntimeException holding the raw text.
                            if (forbiddenErrorResponse != null && forbiddenErrorResponse.getErrorCode().equals("USER_BLOCKED")) {
                                return new UserBlockedException(forbiddenErrorResponse);
                            }
                        }
                        return new RuntimeException(errorText);
                    }
                    return new RuntimeException(response.errorBody().string());
                }
                return new UnauthorizedException(response.errorBody().string());
            }
            return new BadRequestException(response.errorBody().string());
        }
        return new NotFoundException(response.errorBody().string());
    }
}
