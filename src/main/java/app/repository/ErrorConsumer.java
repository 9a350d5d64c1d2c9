/*
 * Acts as an RxJava error callback for FileUploadRepository streams. The kind value is stored, but
 * accept does the same work whatever it holds.
 */
package app.repository;

import app.error.ErrorHandler;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each emitted Throwable to the ErrorHandler resolved from the owner's Koin.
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
        // The handler is looked up again on every accept, with no qualifier and no parameters, so
        // nothing is cached between errors.
        ErrorHandler errorHandler = (ErrorHandler) owner.getKoin().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ErrorHandler.class), null, null);
        Intrinsics.checkNotNullExpressionValue(it, "it");
        errorHandler.handle(it);
    }
}
