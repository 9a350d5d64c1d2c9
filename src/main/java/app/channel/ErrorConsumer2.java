/*
 * Shared RxJava consumers, one per kind, that log, discard or propagate what they receive; the
 * constant chosen fixes the behaviour, and logging goes through Timber at error level.
 */
package app.channel;

import com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService;

import app.model.AttachmentUpload;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import retrofit2.Response;

/**
 * Kinds 1 and 3 discard their value. Kinds 0 and 2 log the throwable. Any other kind rethrows it.
 */
public final class ErrorConsumer2 implements io.reactivex.functions.Consumer {
    public static final ErrorConsumer2 LOG_ERROR = new ErrorConsumer2(0);
    public static final ErrorConsumer2 IGNORE_RESPONSE = new ErrorConsumer2(1);
    public static final ErrorConsumer2 LOG_THROWABLE = new ErrorConsumer2(2);
    public static final ErrorConsumer2 IGNORE_EVENT = new ErrorConsumer2(3);
    public static final ErrorConsumer2 RETHROW_ERROR = new ErrorConsumer2(4);
    public final int kind;

    @Override
    public final void accept(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    Throwable th2 = (Throwable) obj;
                    KProperty[] delegatedProperties = ChannelActivity.DELEGATED_PROPERTIES;
                    timber.log.Timber.e(th2);
                    return;
                }
                case 1: {
                    Response response = (Response) obj;
                    int i3 = CoyoFirebaseMessagingService.ZERO;
                    return;
                }
                case 2:
                    timber.log.Timber.e((Throwable) obj);
                    return;
                case 3: {
                    AttachmentUpload attachmentUpload = (AttachmentUpload) obj;
                    return;
                }
                default: {
                    Throwable th2 = (Throwable) obj;
                    // A null value fails here with NullPointerException instead of being rethrown.
                    Intrinsics.checkNotNullExpressionValue(th2, "it");
                    // The surrounding catch passes the throwable to rethrow unchanged, so Errors
                    // and checked exceptions leave accept as themselves, not wrapped.
                    throw th2;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public ErrorConsumer2(int i) {
        this.kind = i;
    }

    /**
     * Throws its argument as is. The unchecked generic cast lets any Throwable pass through
     * accept, whose interface limits what it may declare.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
