package app.repository;

import com.quaranix.messenger.android.io.model.UploadState;
import com.quaranix.messenger.android.io.model.receive.UploadResponse;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;

import app.channel.MessageWithUploads;
import app.model.AttachmentFileUpload;
import app.model.AttachmentUpload;
import app.model.FileUpload;

import kotlin.jvm.internal.Intrinsics;

import app.livedata.w_2;

/**
 * Every override runs its body between $database.a()/i() and $database.j(). n() is reached only
 * when the body returns normally, and j() runs in finally even when it throws.
 */
public final class TransactionalUploadDao extends FileUploadRepository {
    public final w_2 $database;

    public TransactionalUploadDao(CoyoDatabase $database) {
        super($database);
        this.$database = $database;
    }

    @Override
    public AttachmentUpload retryUpload(AttachmentUpload upload) {
        this.$database.a();
        this.$database.i();
        try {
            // The caller gets back the same upload object it passed in, not a result from the base
            // method.
            super.retryUpload(upload);
            this.$database.n();
        } finally {
            this.$database.j();
        }
        return upload;
    }

    @Override
    public void storeUpload(FileUpload upload) {
        this.$database.a();
        this.$database.i();
        try {
            super.storeUpload(upload);
            this.$database.n();
        } finally {
            this.$database.j();
        }
    }

    @Override
    public boolean deleteAttachmentUpload(String attachmentUploadId) {
        this.$database.a();
        this.$database.i();
        try {
            // A null id throws inside the try, so j() still runs without n().
            Intrinsics.checkNotNullParameter(attachmentUploadId, "attachmentUploadId");
            // deleteUploadById is the override below, so its own a()/i()…j() pair runs nested
            // inside this one.
            deleteUploadById(attachmentUploadId);
            this.$database.n();
        } finally {
            this.$database.j();
        }
        // Always true once no exception is thrown, whatever was deleted.
        return true;
    }

    @Override
    public boolean deleteUploadById(String uploadId) {
        this.$database.a();
        this.$database.i();
        try {
            super.deleteUploadById(uploadId);
            this.$database.n();
        } finally {
            this.$database.j();
        }
        return true;
    }

    @Override
    public void cancelUpload(FileUpload upload) {
        this.$database.a();
        this.$database.i();
        try {
            super.cancelUpload(upload);
            this.$database.n();
        } finally {
            this.$database.j();
        }
    }

    @Override
    public void linkMessageUploads(String messageId, String fileUploadId, MessageWithUploads messageWithUploads) {
        this.$database.a();
        this.$database.i();
        try {
            super.linkMessageUploads(messageId, fileUploadId, messageWithUploads);
            this.$database.n();
        } finally {
            this.$database.j();
        }
    }

    @Override
    public FileUpload markCopied(FileUpload upload, String uploadedLink) {
        this.$database.a();
        this.$database.i();
        try {
            // The result is held until n() has run, so it is returned only from a body that
            // completed.
            FileUpload markCopied = super.markCopied(upload, uploadedLink);
            this.$database.n();
            return markCopied;
        } finally {
            this.$database.j();
        }
    }

    @Override
    public FileUpload updateFileInfo(FileUpload upload, Long length, String mimeType, String originalFileName) {
        this.$database.a();
        this.$database.i();
        try {
            FileUpload updateFileInfo = super.updateFileInfo(upload, length, mimeType, originalFileName);
            this.$database.n();
            return updateFileInfo;
        } finally {
            this.$database.j();
        }
    }

    @Override
    public FileUpload markUploaded(FileUpload upload, UploadResponse uploadResponse) {
        this.$database.a();
        this.$database.i();
        try {
            FileUpload markUploaded = super.markUploaded(upload, uploadResponse);
            this.$database.n();
            return markUploaded;
        } finally {
            this.$database.j();
        }
    }

    @Override
    public FileUpload updateUploadState(FileUpload upload, UploadState newUploadState) {
        this.$database.a();
        this.$database.i();
        try {
            FileUpload updateUploadState = super.updateUploadState(upload, newUploadState);
            this.$database.n();
            return updateUploadState;
        } finally {
            this.$database.j();
        }
    }

    @Override
    public void startUpload(AttachmentFileUpload preparedUpload) {
        this.$database.a();
        this.$database.i();
        try {
            super.startUpload(preparedUpload);
            this.$database.n();
        } finally {
            this.$database.j();
        }
    }
}
