package app.persistence.dao;

import app.model.AttachmentDownload;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import ni.d_2;
import app.livedata.a0_2;
import app.livedata.o_2;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import z3.f_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDownloadDaoImpl extends ReminderDao {
    public final w_2 database;
    public final s_2<AttachmentDownload> insertAdapter;
    public final r_2<AttachmentDownload> updateAdapter;
    public final a0_2 deleteStatement;

    public AttachmentDownloadDaoImpl(w_2 database) {
        this.database = database;
        this.insertAdapter = new s_2<AttachmentDownload>(database) {
            @Override
            public String b() {
                // OR IGNORE skips a row that collides with an existing key rather than failing the
                // call.
                return "INSERT OR IGNORE INTO `attachment_download` (`id`,`downloadId`) VALUES (?,?)";
            }

            @Override
            public void d(f_2 stmt, AttachmentDownload value) {
                AttachmentDownload entity = value;
                if (entity.attachmentId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, entity.attachmentId);
                }
                stmt.W(2, entity.downloadId);
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2<AttachmentDownload>(database) {
            @Override
            public String b() {
                return "UPDATE OR ABORT `attachment_download` SET `id` = ?,`downloadId` = ? WHERE `id` = ?";
            }

            @Override
            public void d(f_2 stmt, AttachmentDownload value) {
                AttachmentDownload entity = value;
                if (entity.attachmentId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, entity.attachmentId);
                }
                stmt.W(2, entity.downloadId);
                // Parameter 3 feeds the WHERE clause. A null attachmentId matches no row, so the
                // update changes nothing.
                if (entity.attachmentId == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, entity.attachmentId);
                }
            }
        };
        this.deleteStatement = new a0_2(database) {
            @Override
            public String b() {
                // Removes every row with the given downloadId, so all attachments tied to one
                // download go in a single call.
                return "DELETE FROM attachment_download WHERE downloadId = ?";
            }
        };
    }

    @Override
    public long findRowId(Object objEntity) {
        var entity = (AttachmentDownload) objEntity;
        database.b();
        database.a();
        database.i();
        try {
            final long _result = insertAdapter.f(entity);
            database.n();
            return _result;
        } finally {
            database.j();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends AttachmentDownload> entities) {
        database.b();
        database.a();
        database.i();
        try {
            final List<Long> _result = insertAdapter.g(entities);
            database.n();
            return _result;
        } finally {
            database.j();
        }
    }

    @Override
    public void insert(Object objEntity) {
        var entity = (AttachmentDownload) objEntity;
        database.b();
        database.a();
        database.i();
        try {
            updateAdapter.e(entity);
            database.n();
        } finally {
            database.j();
        }
    }

    @Override
    public void insertAll(List<? extends AttachmentDownload> entities) {
        database.b();
        database.a();
        database.i();
        try {
            updateAdapter.f(entities);
            database.n();
        } finally {
            database.j();
        }
    }

    @Override
    public Object countReminders(final long remindAt, d_2<? super Integer> continuation) {
        return o_2.c(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final f_2 _stmt = AttachmentDownloadDaoImpl.this.deleteStatement.a();
                _stmt.W(1, remindAt);
                AttachmentDownloadDaoImpl.this.database.a();
                AttachmentDownloadDaoImpl.this.database.i();
                try {
                    // n() is reached only if the DELETE returns normally; j() in finally runs
                    // either way.
                    final Integer _result = _stmt.A();
                    AttachmentDownloadDaoImpl.this.database.n();
                    return _result;
                } finally {
                    AttachmentDownloadDaoImpl.this.database.j();
                    // hand the shared statement back for reuse
                    final a0_2 statement = AttachmentDownloadDaoImpl.this.deleteStatement;
                    // The check is by identity, so only the instance held in c has its flag
                    // cleared.
                    if (_stmt == statement.c) {
                        statement.a.set(false);
                    }
                }
            }
        }, continuation);
    }
}
