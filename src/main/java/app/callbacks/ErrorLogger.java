package app.callbacks;

import android.util.Log;

import app.model.Channel;
import app.search.ToolbarSearchErrors;

import com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService;
import com.quaranix.messenger.android.io.model.receive.ChannelResponse;
import com.quaranix.messenger.android.ui.custom.search.ToolbarWithSearch;

/**
 * Shared stateless consumers; kinds 0, 1 and 3 ignore their value and exist only to be passed
 * where a consumer is required.
 */
public final class ErrorLogger implements jh.d_2 {
    public static final ErrorLogger responseLogger = new ErrorLogger(0);
    public static final ErrorLogger channelLogger = new ErrorLogger(1);
    public static final ErrorLogger errorReporter = new ErrorLogger(2);
    public static final ErrorLogger booleanLogger = new ErrorLogger(3);
    public static final ErrorLogger toolbarErrorHandler = new ErrorLogger(4);
    public static final ErrorLogger crashReporter = new ErrorLogger(5);
    public static final ErrorLogger parseErrorLogger = new ErrorLogger(6);
    public final int kind;

    public ErrorLogger(int i) {
        this.kind = i;
    }

    @Override // jh.d_2
    public final void d(Object obj) {
        switch (this.kind) {
            case 0:
                ChannelResponse channelResponse = (ChannelResponse) obj;
                return;
            case 1:
                Channel channel = (Channel) obj;
                return;
            case 2:
                Throwable th = (Throwable) obj;
                int i = CoyoFirebaseMessagingService.NOTIFICATION_ID;
                // getLocalizedMessage may be null; the throwable itself is passed too, so it is
                // not lost.
                eo.a_2.e(th, th.getLocalizedMessage());
                return;
            case 3:
                Boolean bool = (Boolean) obj;
                return;
            case 4:
                // This kind reads only static fields and never uses the throwable it gets.
                Throwable th2 = (Throwable) obj;
                int i2 = ToolbarWithSearch.DEBOUNCE_MILLIS;
                ToolbarSearchErrors searchErrors = ToolbarSearchErrors.INSTANCE;
                ToolbarSearchErrors searchErrors2 = ToolbarSearchErrors.INSTANCE;
                jh.d_2<Throwable> errorConsumer = ToolbarSearchErrors.errorConsumer;
                return;
            case 5:
                eo.a_2.h((Throwable) obj);
                return;
            default:
                Throwable th3 = (Throwable) obj;
                int i3 = fo.e_2.l;
                // Tag "e" and the fixed text apply to every error of this kind; only the attached
                // throwable tells them apart.
                Log.e("e", "Error parsing message", th3);
                return;
        }
    }
}
