/*
 * Wraps one FileUpload insert as a Callable, so it can be run wherever a Callable is accepted;
 * kind chooses which insert. Kind 0 returns whatever insertIfAbsent returns, and every other kind
 * calls insert and returns the upload it was given.
 */
package app.repository;

import app.model.FileUpload;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class UploadCallable implements Callable {
    public final int kind;
    public final FileUploadRepository owner;
    public final FileUpload upload;

    public UploadCallable(FileUploadRepository owner, FileUpload upload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.upload = upload;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                FileUploadRepository owner = this.owner;
                FileUpload upload = this.upload;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(upload, "$upload");
                // Returns the DAO's result, not the argument.
                return (FileUpload) owner.getFileUploadDao().insertIfAbsent(upload);
            }
            default: {
                FileUploadRepository owner = this.owner;
                FileUpload upload = this.upload;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(upload, "$upload");
                // The insert's own result is dropped, and the original upload object is returned.
                owner.getFileUploadDao().insert(upload);
                return upload;
            }
        }
    }
}
