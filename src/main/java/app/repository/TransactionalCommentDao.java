/*
 * Runs the comment repository's two bulk writes inside Room transactions on the in-memory database
 * given to the constructor. Each call fails fast on the main thread and marks the transaction
 * successful only after the super call returns. Comments, senders and attachments are therefore
 * saved together or not at all.
 */
package app.repository;

import com.quaranix.messenger.android.io.model.receive.CommentResponse;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.Comment;

import app.model.Sender;

import java.util.List;
import java.util.Map;

import androidx.room.RoomDatabase;
public final class TransactionalCommentDao extends CommentRepository {
    public final RoomDatabase $database;

    public TransactionalCommentDao(CoyoMemoryDatabase $database) {
        super($database);
        this.$database = $database;
    }

    @Override
    public void saveComments(List<Comment> comments, List<Sender> senderList, Map<String, ? extends List<Attachment>> commentAttachments) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            super.saveComments(comments, senderList, commentAttachments);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public void saveCommentResponses(List<CommentResponse> commentResponses) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // The response list is handed to super unchanged; only the transaction boundary is
            // added here.
            super.saveCommentResponses(commentResponses);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }
}
