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

    public static <T> eh.o_2<T> toResult(Response<T> response) throws IOException {
        // When response.b() is true the body is passed on. Otherwise the exception built from the
        // status code is passed on.
        return response.b() ? eh.o_2.l(response.b) : eh.o_2.j(toException(response));
    }

    // Maps the HTTP status of a failed response to the matching exception
    public static <T> RuntimeException toException(Response<T> response) throws IOException {
        int code = response.a.y;
        if (code != 404) {
            if (code != 400) {
                if (code != 401) {
                    if (code == 403) {
                        String errorText = response.c.P();
                        if (response.c != null && errorText.length() > 0) {
                            // The 403 error body is parsed as JSON into ForbiddenErrorResponse.
                            ForbiddenErrorResponse forbiddenErrorResponse = (ForbiddenErrorResponse) new Moshi(new Moshi.Builder()).adapter(ForbiddenErrorResponse.class).fromJson(errorText);
                            // Only errorCode "USER_BLOCKED" gets its own exception. Any other 403
                            // falls through to the generic RuntimeException.
                            if (forbiddenErrorResponse != null && forbiddenErrorResponse.getErrorCode().equals("USER_BLOCKED")) {
                                return new UserBlockedException(forbiddenErrorResponse);
                            }
                        }
                    }
                    return new RuntimeException(response.c.P());
                }
                return new UnauthorizedException(response.c.P());
            }
            return new BadRequestException(response.c.P());
        }
        return new NotFoundException(response.c.P());
    }
}
