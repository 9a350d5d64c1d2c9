package app.persistence.dao;

import app.channel.store.DataConverters;
import app.model.Sender;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import z3.f_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SenderDaoImpl extends FolderDao {
    public final w_2 database;
    public final DataConverters converters = new DataConverters();
    public final s_2<Sender> insertAdapter;
    public final r_2<Sender> updateAdapter;

    public SenderDaoImpl(w_2 database) {
        this.database = database;
        this.insertAdapter = new s_2<Sender>(database) {
            @Override
            public String b() {
                // OR IGNORE makes SQLite skip a row that would break a uniqueness constraint
                // instead of failing the whole call.
                return "INSERT OR IGNORE INTO `sender` (`id`,`slug`,`created`,`modified`,`displayName`,`displayNameInitials`,`color`,`senderIsPublic`,`imageUrls`,`typeName`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Bind indexes 1 to 11 follow the column list above, so adding or moving a column
            // means shifting every later index.
            @Override
            public void d(f_2 stmt, Sender value) {
                Sender entity = value;
                if (entity.senderId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, entity.senderId);
                }
                if (entity.slug == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, entity.slug);
                }
                stmt.W(3, entity.created);
                stmt.W(4, entity.modified);
                if (entity.displayName == null) {
                    stmt.A0(5);
                } else {
                    stmt.v(5, entity.displayName);
                }
                if (entity.displayNameInitials == null) {
                    stmt.A0(6);
                } else {
                    stmt.v(6, entity.displayNameInitials);
                }
                if (entity.color == null) {
                    stmt.A0(7);
                } else {
                    stmt.v(7, entity.color);
                }
                // Stored as 1 for true and 0 for false.
                final int sendersIsPublic = entity.senderIsPublic ? 1 : 0;
                stmt.W(8, sendersIsPublic);
                String tmp = converters.serializeImageUrls(entity.imageUrls);
                stmt.v(9, tmp);
                if (entity.typeName == null) {
                    stmt.A0(10);
                } else {
                    stmt.v(10, entity.typeName);
                }
                // Kept three-valued: null is written as SQL NULL, true as 1 and false as 0.
                final Boolean tmpExternalWorkspaceMember = entity.externalWorkspaceMember;
                Integer tmp_2;
                if (tmpExternalWorkspaceMember == null) {
                    tmp_2 = null;
                } else {
                    tmp_2 = tmpExternalWorkspaceMember ? 1 : 0;
                }
                if (tmp_2 == null) {
                    stmt.A0(11);
                } else {
                    stmt.W(11, tmp_2);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2<Sender>(database) {
            @Override
            public String b() {
                // The id appears both in SET and in WHERE, so the row is matched by its current id
                // and that same id is written back.
                return "UPDATE OR ABORT `sender` SET `id` = ?,`slug` = ?,`created` = ?,`modified` = ?,`displayName` = ?,`displayNameInitials` = ?,`color` = ?,`senderIsPublic` = ?,`imageUrls` = ?,`typeName` = ?,`externalWorkspaceMember` = ? WHERE `id` = ?";
            }

            @Override
            public void d(f_2 stmt, Sender value) {
                Sender entity = value;
                if (entity.senderId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, entity.senderId);
                }
                if (entity.slug == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, entity.slug);
                }
                stmt.W(3, entity.created);
                stmt.W(4, entity.modified);
                if (entity.displayName == null) {
                    stmt.A0(5);
                } else {
                    stmt.v(5, entity.displayName);
                }
                if (entity.displayNameInitials == null) {
                    stmt.A0(6);
                } else {
                    stmt.v(6, entity.displayNameInitials);
                }
                if (entity.color == null) {
                    stmt.A0(7);
                } else {
                    stmt.v(7, entity.color);
                }
                final int sendersIsPublic = entity.senderIsPublic ? 1 : 0;
                stmt.W(8, sendersIsPublic);
                String tmp = converters.serializeImageUrls(entity.imageUrls);
                stmt.v(9, tmp);
                if (entity.typeName == null) {
                    stmt.A0(10);
                } else {
                    stmt.v(10, entity.typeName);
                }
                final Boolean tmpExternalWorkspaceMember = entity.externalWorkspaceMember;
                Integer tmp_2;
                if (tmpExternalWorkspaceMember == null) {
                    tmp_2 = null;
                } else {
                    tmp_2 = tmpExternalWorkspaceMember ? 1 : 0;
                }
                if (tmp_2 == null) {
                    stmt.A0(11);
                } else {
                    stmt.W(11, tmp_2);
                }
                // Parameter 12 feeds the WHERE clause. A null senderId binds NULL, and id = NULL
                // matches no row, so nothing is updated.
                if (entity.senderId == null) {
                    stmt.A0(12);
                } else {
                    stmt.v(12, entity.senderId);
                }
            }
        };
    }

    @Override
    public long findRowId(Object objEntity) {
        // Runs the INSERT OR IGNORE statement for one sender and returns the adapter's long
        // result.
        var entity = (Sender) objEntity;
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
    public List<Long> findRowIds(List<? extends Sender> entities) {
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
        // Runs the UPDATE OR ABORT statement, so it only changes a row whose id already exists and
        // never adds one.
        var entity = (Sender) objEntity;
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
    public void insertAll(List<? extends Sender> entities) {
        // Same UPDATE OR ABORT statement, applied to each sender in the list.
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
    public List<Sender> insertAllIfAbsent(List<? extends Sender> senders) {
        // Delegates to the inherited implementation between the same a()/i() and n()/j() calls,
        // but without the b() call the other writers make. Returns the very list passed in, cast
        // to List<Sender>.
        database.a();
        database.i();
        try {
            super.insertAllIfAbsent(senders);
            database.n();
            return (List<Sender>) senders;
        } finally {
            database.j();
        }
    }
}
