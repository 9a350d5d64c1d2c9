/*
 * Provides shared RxJava consumers, one static instance per kind. Kind 2 logs the throwable to
 * Timber with its localized message. Kind 5 logs the throwable to Timber on its own. Kind 6 and
 * any higher kind log through android.util.Log with tag e. Kinds 0, 1, 3 and 4 cast their value to
 * the expected type and return.
 */
package app.callbacks;

import android.util.Log;

import app.model.Channel2;

import com.quaranix.messenger.android.io.model.receive.ChannelResponse;

public final class ErrorLogger implements io.reactivex.functions.Consumer {
    public static final ErrorLogger responseLogger = new ErrorLogger(0);
    public static final ErrorLogger channelLogger = new ErrorLogger(1);
    public static final ErrorLogger errorReporter = new ErrorLogger(2);
    public static final ErrorLogger booleanLogger = new ErrorLogger(3);
    public static final ErrorLogger toolbarErrorHandler = new ErrorLogger(4);
    public static final ErrorLogger crashReporter = new ErrorLogger(5);
    public static final ErrorLogger parseErrorLogger = new ErrorLogger(6);
    /**
     * Chooses the branch in accept. The constructor is public, so any int above 5 takes the
     * android.util.Log branch.
     */
    public final int kind;

    public ErrorLogger(int i) {
        this.kind = i;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ChannelResponse channelResponse = (ChannelResponse) obj;
                return;
            case 1:
                Channel2 channel = (Channel2) obj;
                return;
            case 2:
                Throwable th = (Throwable) obj;
                // The throwable and its stack trace are logged at error level, with
                // getLocalizedMessage as the message.
                timber.log.Timber.e(th, th.getLocalizedMessage());
                return;
            case 3:
                Boolean bool = (Boolean) obj;
                return;
            case 4:
                // This kind never uses the throwable it gets.
                Throwable th2 = (Throwable) obj;
                return;
            case 5:
                // Timber.e with only a throwable logs its stack trace with no extra message.
                timber.log.Timber.e((Throwable) obj);
                return;
            default:
                Throwable th3 = (Throwable) obj;
                // Every kind from 6 upward ends here, including kinds passed to the public
                // constructor.
                Log.e("e", "Error parsing message", th3);
                return;
        }
    }
}
