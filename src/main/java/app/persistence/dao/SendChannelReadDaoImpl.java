package app.persistence.dao;

import app.model.SendChannelRead;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import z3.f_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SendChannelReadDaoImpl extends EventDao {

    public SendChannelReadDaoImpl(w_2 __db) {
        this.db = __db;
        this.insertionAdapter = new s_2<SendChannelRead>(__db) {
            @Override
            public String b() {
                // OR IGNORE: a row that breaks a constraint is skipped without raising.
                return "INSERT OR IGNORE INTO `send_channel_read` (`channelId`,`contactId`) VALUES (?,?)";
            }

            @Override
            public void d(f_2 stmt, SendChannelRead value) {
                if (value.channelId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, value.channelId);
                }
                if (value.contactId == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, value.contactId);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2<SendChannelRead>(__db) {
            @Override
            public String b() {
                // Both columns appear in SET and in WHERE with the same values, so a matched row
                // is rewritten with its own contents.
                return "UPDATE OR ABORT `send_channel_read` SET `channelId` = ?,`contactId` = ? WHERE `channelId` = ? AND `contactId` = ?";
            }

            @Override
            public void d(f_2 stmt, SendChannelRead value) {
                if (value.channelId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, value.channelId);
                }
                if (value.contactId == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, value.contactId);
                }
                if (value.channelId == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, value.channelId);
                }
                if (value.contactId == null) {
                    stmt.A0(4);
                } else {
                    stmt.v(4, value.contactId);
                }
            }
        };
    }

    @Override
    public long findRowId(Object model) {
        SendChannelRead insertedItem = (SendChannelRead) model;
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
    public List<Long> findRowIds(List<? extends SendChannelRead> items) {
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
        SendChannelRead value = (SendChannelRead) model;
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
    public void insertAll(List<? extends SendChannelRead> items) {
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

    public final w_2 db;

    public final s_2<SendChannelRead> insertionAdapter;

    public final r_2<SendChannelRead> updateAdapter;

}
