package app.persistence.dao;

import app.model.MessageAttachment;
import app.livedata.a0_2;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import z3.f_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageAttachmentDaoImpl extends BadgeDao {
    public MessageAttachmentDaoImpl(w_2 __db) {
        this.db = __db;
        this.insertionAdapter = new s_2<MessageAttachment>(__db) {
            @Override
            public String b() {
                // OR IGNORE: a conflicting link row is skipped silently.
                return "INSERT OR IGNORE INTO `message_attachment` (`messageId`,`attachmentId`) VALUES (?,?)";
            }

            @Override
            public void d(f_2 stmt, MessageAttachment value) {
                if (value.messageId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, value.messageId);
                }
                if (value.attachmentId == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, value.attachmentId);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2<MessageAttachment>(__db) {
            @Override
            public String b() {
                // SET and WHERE bind the same two values, so a matched row is rewritten with
                // itself. Placeholders 1 and 2 are SET and 3 and 4 are WHERE, in that order.
                return "UPDATE OR ABORT `message_attachment` SET `messageId` = ?,`attachmentId` = ? WHERE `messageId` = ? AND `attachmentId` = ?";
            }

            @Override
            public void d(f_2 stmt, MessageAttachment value) {
                if (value.messageId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, value.messageId);
                }
                if (value.attachmentId == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, value.attachmentId);
                }
                if (value.messageId == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, value.messageId);
                }
                if (value.attachmentId == null) {
                    stmt.A0(4);
                } else {
                    stmt.v(4, value.attachmentId);
                }
            }
        };
        // The two delete statements are built once and reused. Each use releases its statement
        // with c in a finally block.
        this.deleteByMessageIdStatement = new a0_2(__db) {
            @Override
            public String b() {
                final String _query = "DELETE FROM message_attachment WHERE messageId= ?";
                return _query;
            }
        };
        this.deleteByAttachmentIdStatement = new a0_2(__db) {
            @Override
            public String b() {
                final String _query = "DELETE FROM message_attachment WHERE attachmentId= ?";
                return _query;
            }
        };
    }

    @Override
    public long findRowId(Object model) {
        MessageAttachment insertedItem = (MessageAttachment) model;
        db.b();
        db.a();
        db.i();
        try {
            long result = insertionAdapter.f(insertedItem);
            db.n();
            return result;
        }  finally {
            db.j();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends MessageAttachment> items) {
        db.b();
        db.a();
        db.i();
        try {
            List<Long> result = insertionAdapter.g(items);
            db.n();
            return result;
        } finally {
            db.j();
        }
    }

    @Override
    public void insert(Object model) {
        MessageAttachment value = (MessageAttachment) model;
        db.b();
        db.a();
        db.i();
        try {
            updateAdapter.e(value);
            db.n();
        } finally {
            db.j();
        }
    }

    @Override
    public void insertAll(List<? extends MessageAttachment> items) {
        db.b();
        db.a();
        db.i();
        try {
            updateAdapter.f(items);
            db.n();
        } finally {
            db.j();
        }
    }

    @Override
    public Object insertIfAbsent(Object model) {
        MessageAttachment insertedItem = (MessageAttachment)model;
        db.a();
        db.i();
        try {
            if(findRowId(insertedItem) == -1)
                insert(insertedItem);
            db.n();
            return insertedItem;
        } finally {
            db.j();
        }
    }

    @Override
    public int countBadges(String attachmentId) {
        db.b();
        // The argument is bound before db.a() and db.i(). The finally block calls db.j() and then
        // c, so the statement is given back even when execution throws.
        final f_2 _stmt = deleteByAttachmentIdStatement.a();
        int _argIndex = 1;
        if (attachmentId == null) {
            _stmt.A0(_argIndex);
        } else {
            _stmt.v(_argIndex, attachmentId);
        }
        db.a();
        db.i();
        try {
            final int _result = _stmt.A();
            db.n();
            return _result;
        } finally {
            db.j();
            deleteByAttachmentIdStatement.c(_stmt);
        }
    }

    @Override
    public int countUnread(String messageId) {
        db.b();
        final f_2 _stmt = deleteByMessageIdStatement.a();
        int _argIndex = 1;
        if (messageId == null) {
            _stmt.A0(_argIndex);
        } else {
            _stmt.v(_argIndex, messageId);
        }
        db.a();
        db.i();
        try {
            final int _result = _stmt.A();
            db.n();
            return _result;
        } finally {
            db.j();
            deleteByMessageIdStatement.c(_stmt);
        }
    }

    public final w_2 db;

    public final s_2<MessageAttachment> insertionAdapter;

    public final r_2<MessageAttachment> updateAdapter;

    public final a0_2 deleteByAttachmentIdStatement;

    public final a0_2 deleteByMessageIdStatement;
}
