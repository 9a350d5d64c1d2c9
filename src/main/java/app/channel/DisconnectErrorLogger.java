/*
 * Shared RxJava consumers chosen by kind. Kinds 0 to 2 accept a throwable, a Response or an
 * Integer and discard it. Kind 3, and any other kind passed to the public constructor, logs the
 * throwable as a disconnect error.
 */
package app.channel;

import android.util.Log;

import com.quaranix.messenger.android.io.network.WebSocketService;
import retrofit2.Response;

public final class DisconnectErrorLogger implements io.reactivex.functions.Consumer {
    public static final DisconnectErrorLogger IGNORE_ERROR = new DisconnectErrorLogger(0);
    public static final DisconnectErrorLogger IGNORE_RESPONSE = new DisconnectErrorLogger(1);
    public static final DisconnectErrorLogger IGNORE_INTEGER = new DisconnectErrorLogger(2);
    public static final DisconnectErrorLogger LOG_DISCONNECT = new DisconnectErrorLogger(3);
    public final int kind;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                Throwable th2 = (Throwable) obj;
                return;
            }
            case 1: {
                Response response = (Response) obj;
                return;
            }
            case 2: {
                Integer num = (Integer) obj;
                return;
            }
            default: {
                Throwable th2 = (Throwable) obj;
                int i = WebSocketService.INIT_MARKER;
                // Logged at error level under tag "e", stack trace included.
                Log.e("e", "Disconnect error", th2);
                return;
            }
        }
    }

    public DisconnectErrorLogger(int i) {
        this.kind = i;
    }
}
