package app.channel;

import app.error.ErrorHandler;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    // Selects the merged behaviour; every value forwards the error to the handler.
    public final int index;
    public final ErrorHandler handler;

    public ErrorConsumer(ErrorHandler errorHandler, int index) {
        this.index = index;
        handler = errorHandler;
    }

    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException if the consumed value is not a Throwable. The index has no
        // effect on this.
        handler.handle((Throwable) obj);
    }
}
