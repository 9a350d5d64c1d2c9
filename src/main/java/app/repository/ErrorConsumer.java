package app.repository;

import app.error.ErrorHandler;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each emitted Throwable to the handler returned by the owner's getFileStorage().
 */
public final class ErrorConsumer implements Consumer {
    public final int kind;
    public final FileUploadRepository owner;

    public ErrorConsumer(FileUploadRepository owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        FileUploadRepository owner = this.owner;
        Throwable it = (Throwable) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ErrorHandler errorHandler = owner.getFileStorage();
        // A null value throws here, so it never reaches the handler.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        errorHandler.handle(it);
    }
}
