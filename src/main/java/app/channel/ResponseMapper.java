package app.channel;

import app.repository3.ApiResponses;
import app.model.ChannelDraft;
import app.model.UnreadMessageCount;

import io.reactivex.functions.Function;

import io.reactivex.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;
import java.util.concurrent.Callable;

/**
 * Eight stateless mappers share this class. Each static instance fixes the branch that apply runs.
 */
public final class ResponseMapper implements Function {
    public static final ResponseMapper countMapper = new ResponseMapper(0);
    public static final ResponseMapper successMapper = new ResponseMapper(1);
    public static final ResponseMapper rawMapper = new ResponseMapper(2);
    public static final ResponseMapper resultMapper = new ResponseMapper(3);
    public static final ResponseMapper pageMapper = new ResponseMapper(4);
    public static final ResponseMapper simpleMapper = new ResponseMapper(5);
    public static final ResponseMapper accessMapper = new ResponseMapper(6);
    public static final ResponseMapper draftMapper = new ResponseMapper(7);
    /** The page mapper, under the name the paged sync chains read. */
    public static final ResponseMapper PAGE_MAPPER = pageMapper;
    // Selects which of the merged behaviours apply runs.
    public final int index;

    /**
     * Any index of 7 or above falls through to the draft branch.
     */
    public ResponseMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.index) {
            case 0:
                {
                    UnreadMessageCount threadCount = (UnreadMessageCount) obj;
                    Intrinsics.checkNotNullParameter(threadCount, "it");
                    // This is a narrowing cast. A count above Integer.MAX_VALUE wraps, so
                    // 2147483648 becomes -2147483648.
                    return (int) threadCount.count;
                }
            case 1:
                {
                    Response response = (Response) obj;
                    Intrinsics.checkNotNullParameter(response, "it");
                    Single single;
                    // A failed response becomes an error single. Its message is the error body
                    // text, or null when there is no body.
                    if (response.isSuccessful()) {
                        Unit unit = Unit.INSTANCE;
                        single = Single.just(unit);
                    } else {
                        ResponseBody errorBody;
                        RuntimeException error = new RuntimeException((errorBody = response.errorBody()) == null ? null : errorBody.string());
                        Callable errorSupplier = Functions.justCallable(error);
                        single = Single.error(errorSupplier);
                    }
                    return single;
                }
            case 2:
                // Indexes 2 to 5 all convert through ApiResponses.toResult. Branches 3 and 4 also
                // check the response for null first.
                return ApiResponses.toResult((Response) obj);
            case 3:
                {
                    Response response = (Response) obj;
                    Intrinsics.checkNotNullParameter(response, "it");
                    return ApiResponses.toResult(response);
                }
            case 4:
                {
                    Response response = (Response) obj;
                    Intrinsics.checkNotNullParameter(response, "it");
                    return ApiResponses.toResult(response);
                }
            case 5:
                return ApiResponses.toResult((Response) obj);
            case 6:
                {
                    Set permissions = (Set) obj;
                    Intrinsics.checkNotNullParameter(permissions, "it");
                    // True only if the exact string ACCESS_PAGES is in the set.
                    return permissions.contains("ACCESS_PAGES");
                }
            default:
                {
                    List drafts = (List) obj;
                    Intrinsics.checkNotNullParameter(drafts, "it");
                    ChannelDraft draft;
                    // An empty list gives ChannelDraft.EMPTY. Otherwise only the first draft is
                    // used and any others are ignored.
                    if (drafts.isEmpty()) {
                        draft = new ChannelDraft("", "");
                    } else {
                        draft = (ChannelDraft) drafts.get(0);
                    }
                    return draft;
                }
        }
    }
}
