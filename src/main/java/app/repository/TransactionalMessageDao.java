package app.repository;

import com.quaranix.messenger.android.io.model.receive.MessageResponse;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import app.model.Contact;
import app.model.Message2;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.livedata.w_2;

/**
 * Same wrapper pattern over MessageDaoWrapper. n() runs only on a normal return, and j() runs in
 * finally.
 */
public final class TransactionalMessageDao extends MessageDaoWrapper {
    public final w_2 $database;

    public TransactionalMessageDao(CoyoDatabase $database) {
        super($database);
        this.$database = $database;
    }

    @Override
    public List<Message2> saveMessagesWithAttachments(Map<Message2, ? extends List<Attachment>> messageAttachments, List<Contact> contacts) {
        this.$database.a();
        this.$database.i();
        try {
            // The saved list is held until n() has run, so it is returned only from a body that
            // completed.
            List<Message2> saveMessagesWithAttachments = super.saveMessagesWithAttachments(messageAttachments, contacts);
            this.$database.n();
            return saveMessagesWithAttachments;
        } finally {
            this.$database.j();
        }
    }

    @Override
    public void clearChannelData(String channelId) {
        this.$database.a();
        this.$database.i();
        try {
            // A null channelId throws before either delete runs.
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            // Attachments are deleted before messages, and both deletes share one a()/i()…j()
            // pair. If the message delete throws, n() is never reached.
            attachmentDao.deleteByChannelId(channelId);
            messageDao.deleteByChannelId(channelId);
            this.$database.n();
        } finally {
            this.$database.j();
        }
    }

    @Override
    public Message2 saveMessage(Message2 message) {
        this.$database.a();
        this.$database.i();
        try {
            Message2 saveMessage = super.saveMessage(message);
            this.$database.n();
            return saveMessage;
        } finally {
            this.$database.j();
        }
    }

    @Override
    public void saveMessageResponse(MessageResponse messageResponse) {
        this.$database.a();
        this.$database.i();
        try {
            super.saveMessageResponse(messageResponse);
            this.$database.n();
        } finally {
            this.$database.j();
        }
    }

    @Override
    public MessagesWithSyncMarker storeMessages(String channelId, List<MessageResponse> responses, boolean updateSyncMarker) {
        this.$database.a();
        this.$database.i();
        try {
            // The returned value pairs the stored messages with the sync marker, and both come
            // from one pair.
            MessagesWithSyncMarker storeMessages = super.storeMessages(channelId, responses, updateSyncMarker);
            this.$database.n();
            return storeMessages;
        } finally {
            this.$database.j();
        }
    }
}
