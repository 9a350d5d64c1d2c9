/*
 * Adds Room transaction boundaries to each FileUploadRepository write and leaves the work itself
 * to the superclass. deleteAttachmentUpload goes through this class's own deleteUploadById, so
 * that transaction nests inside the outer one, and an inner exception still escapes and leaves the
 * outer transaction unmarked. Several overrides return fixed or passed-in values instead of what
 * the superclass produced.
 */
package app.repository;

import com.quaranix.messenger.android.io.model.UploadState;
import com.quaranix.messenger.android.io.model.receive.UploadResponse;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;

import app.channel.MessageWithUploads;
import app.model.AttachmentFileUpload;
import app.model.AttachmentUpload;
import app.model.FileUpload;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;
/**
 * Every override runs its body between $database.assertNotMainThread()/i() and $database.endTransaction(). n() is reached only
 * when the body returns normally, and j() runs in finally even when it throws.
 */
public final class TransactionalUploadDao extends FileUploadRepository {
    /**
     * Holds the RoomDatabase view of the CoyoDatabase given to super, and is used only to open and
     * close transactions.
     */
    public final RoomDatabase $database;

    public TransactionalUploadDao(CoyoDatabase $database) {
        super($database);
        this.$database = $database;
    }

    @Override
    public AttachmentUpload retryUpload(AttachmentUpload upload) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            super.retryUpload(upload);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
        // The superclass's return value is discarded; the method hands back the same upload object
        // it was given.
        return upload;
    }

    @Override
    public void storeUpload(FileUpload upload) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            super.storeUpload(upload);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public boolean deleteAttachmentUpload(String attachmentUploadId) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            Intrinsics.checkNotNullParameter(attachmentUploadId, "attachmentUploadId");
            // Calls this class's deleteUploadById, which opens a nested transaction; its boolean
            // result is ignored.
            deleteUploadById(attachmentUploadId);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
        // Returns true whenever no exception escaped, whatever was actually deleted.
        return true;
    }

    @Override
    public boolean deleteUploadById(String uploadId) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            super.deleteUploadById(uploadId);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
        // Also returns true on every normal return, and the superclass's boolean is dropped.
        return true;
    }

    @Override
    public void cancelUpload(FileUpload upload) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // A cancel that throws leaves no writes from this call, because the transaction ends
            // without being marked successful.
            super.cancelUpload(upload);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public void linkMessageUploads(String messageId, String fileUploadId, MessageWithUploads messageWithUploads) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // All rows the link touches for this message and upload commit together.
            super.linkMessageUploads(messageId, fileUploadId, messageWithUploads);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public FileUpload markCopied(FileUpload upload, String uploadedLink) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            FileUpload markCopied = super.markCopied(upload, uploadedLink);
            this.$database.setTransactionSuccessful();
            return markCopied;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public FileUpload updateFileInfo(FileUpload upload, Long length, String mimeType, String originalFileName) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            FileUpload updateFileInfo = super.updateFileInfo(upload, length, mimeType, originalFileName);
            this.$database.setTransactionSuccessful();
            return updateFileInfo;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public FileUpload markUploaded(FileUpload upload, UploadResponse uploadResponse) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            FileUpload markUploaded = super.markUploaded(upload, uploadResponse);
            this.$database.setTransactionSuccessful();
            return markUploaded;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public FileUpload updateUploadState(FileUpload upload, UploadState newUploadState) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // Returns the FileUpload that super.updateUploadState produced inside the committed
            // transaction, not the argument.
            FileUpload updateUploadState = super.updateUploadState(upload, newUploadState);
            this.$database.setTransactionSuccessful();
            return updateUploadState;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public void startUpload(AttachmentFileUpload preparedUpload) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // The writes made by startUpload commit as one unit, and only after super.startUpload
            // returns.
            super.startUpload(preparedUpload);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }
}
