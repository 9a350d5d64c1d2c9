/*
 * Supplies four shared RxJava Function instances, selected by kind. RESPONSE_RESULT and
 * RAW_RESPONSE_RESULT both hand a Retrofit response to ApiResponses.toResult, which gives a Single
 * that emits the body or fails. ACCESS_CHECK reports whether a permission set includes
 * "ACCESS_COLLEAGUE_LIST". ERROR_FILTER reshapes a stream of errors.
 */
package app.repository3;

import app.channel.MultiFunction;
import retrofit2.Response;

import java.io.IOException;
import java.util.Set;

public final class ResponseMapper implements io.reactivex.functions.Function {
    public static final ResponseMapper RESPONSE_RESULT = new ResponseMapper(0);
    public static final ResponseMapper RAW_RESPONSE_RESULT = new ResponseMapper(1);
    public static final ResponseMapper ACCESS_CHECK = new ResponseMapper(2);
    public static final ResponseMapper ERROR_FILTER = new ResponseMapper(3);
    public final int kind;

    public ResponseMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                Response response = (Response) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "it");
                return ApiResponses.toResult(response);
            case 1:
                Response response2 = (Response) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response2, "it");
                return ApiResponses.toResult(response2);
            case 2:
                Set set = (Set) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set, "it");
                return Boolean.valueOf(set.contains("ACCESS_COLLEAGUE_LIST"));
            default:
                io.reactivex.Observable observable = (io.reactivex.Observable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observable, "errors");
                // Each error is mapped through the retry-after-delay function; false lets an inner
                // error end the stream at once, and Integer.MAX_VALUE sets no limit on concurrent
                // inner streams.
                return observable.flatMap(MultiFunction.Companion.getRETRY_AFTER_DELAY(), false, Integer.MAX_VALUE);
        }
    }
}
