/*
 * Supplies Rx mapping functions for network results, shared as five static instances that differ
 * only by kind. They turn a response into Unit, an upload into its id, any error into a failed
 * preview status, or a response into a result through ApiResponses.
 */
package app.onboarding;

import app.model.FileUpload;
import app.repository3.ApiResponses;
import com.quaranix.messenger.android.io.model.receive.PreviewStatus;
import com.quaranix.messenger.android.io.network.WebSocketService;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import io.reactivex.functions.Function;

import java.io.IOException;

public final class ResponseMapper implements Function {
    /**
     * The field names do not follow kind order: as the static block shows, bodyMapper is kind 1
     * and emptyMapper is kind 4.
     */
    public static final ResponseMapper unitMapper;
    public static final ResponseMapper emptyMapper;
    public static final ResponseMapper bodyMapper;
    public static final ResponseMapper errorMapper;
    public static final ResponseMapper payloadMapper;
    public final int kind;
    static {
        ResponseMapper responseMapper = new ResponseMapper(0);
        unitMapper = responseMapper;
        ResponseMapper responseMapper2 = new ResponseMapper(1);
        bodyMapper = responseMapper2;
        ResponseMapper responseMapper3 = new ResponseMapper(2);
        errorMapper = responseMapper3;
        ResponseMapper responseMapper4 = new ResponseMapper(3);
        payloadMapper = responseMapper4;
        ResponseMapper responseMapper5 = new ResponseMapper(4);
        emptyMapper = responseMapper5;
    }

    @Override
    public final Object apply(Object t) throws IOException {
        switch(this.kind) {
            // Checks that the response is not null and then discards it, so only the arrival of a
            // value matters downstream.
            case 0:
                Intrinsics.checkNotNullParameter((Response) t, "it");
                return Unit.INSTANCE;
            case 1:
                FileUpload fileUpload = (FileUpload) t;
                Intrinsics.checkNotNullParameter(fileUpload, "it");
                return fileUpload.id;
            // Every throwable maps to the same FAILED status. The cause is dropped, and the stream
            // continues with a value instead of an error.
            case 2:
                Throwable error = (Throwable) t;
                int stable = WebSocketService.$stable;
                Intrinsics.checkNotNullParameter(error, "it");
                return PreviewStatus.FAILED;
            case 3:
                Response response = (Response) t;
                Intrinsics.checkNotNullParameter(response, "it");
                return ApiResponses.toResult(response);
            // Same conversion as kind 3, but without the null check on the response first.
            default:
                return ApiResponses.toResult((Response) t);
        }
    }
    public ResponseMapper(int i) {
        this.kind = i;
    }
}
