/*
 * Adds Room transaction boundaries to the message repository's writes on the given database. Every
 * override rejects the main thread, begins a transaction and marks it successful only after its
 * body returns. Each ends the transaction in finally, so an exception discards everything the call
 * wrote. clearChannelData does not delegate to super; it calls two DAOs itself inside its
 * transaction.
 */
package app.repository;

import com.quaranix.messenger.android.io.model.receive.MessageResponse;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import app.model.Contact;
import app.model.Message2;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;
public final class TransactionalMessageDao extends MessageDaoWrapper {
    public final RoomDatabase $database;

    public TransactionalMessageDao(CoyoDatabase $database) {
        super($database);
        this.$database = $database;
    }

    @Override
    public List<Message2> saveMessagesWithAttachments(Map<Message2, ? extends List<Attachment>> messageAttachments, List<Contact> contacts) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // The result is captured before setTransactionSuccessful and reaches the caller only
            // after endTransaction in finally has committed.
            List<Message2> saveMessagesWithAttachments = super.saveMessagesWithAttachments(messageAttachments, contacts);
            this.$database.setTransactionSuccessful();
            return saveMessagesWithAttachments;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public void clearChannelData(String channelId) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            // Both DAO calls use the same channel id inside one transaction, so if deleteTag
            // throws, the earlier step is rolled back too. The value returned by countAttachments
            // is not used.
            getAttachmentDao().countAttachments(channelId);
            getMessageDao().deleteTag(channelId);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public Message2 saveMessage(Message2 message) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            Message2 saveMessage = super.saveMessage(message);
            this.$database.setTransactionSuccessful();
            return saveMessage;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public void saveMessageResponse(MessageResponse messageResponse) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // A message response that makes super throw leaves nothing from this call stored.
            super.saveMessageResponse(messageResponse);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public MessagesWithSyncMarker storeMessages(String channelId, List<MessageResponse> responses, boolean updateSyncMarker) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // Whatever super.storeMessages writes for the channel commits as one unit before its
            // result is returned.
            MessagesWithSyncMarker storeMessages = super.storeMessages(channelId, responses, updateSyncMarker);
            this.$database.setTransactionSuccessful();
            return storeMessages;
        } finally {
            this.$database.endTransaction();
        }
    }
}
