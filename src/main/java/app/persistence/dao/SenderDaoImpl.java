/*
 * Stores Sender entities in the sender table through Room, turning each field into one of eleven
 * column values. Insert and update adapters, built once in the constructor, bind the same eleven
 * columns; the update repeats the id as a twelfth value for its WHERE key. findRowId and
 * findRowIds add senders whose key is not yet stored, insert and insertAll overwrite rows matched
 * by id, and insertAllIfAbsent wraps the parent class's version in a transaction. Every method
 * refuses the main thread and commits only if its work finishes without throwing.
 */
package app.persistence.dao;

import app.channel.store.DataConverters;
import app.model.Sender;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
@SuppressWarnings({"unchecked", "deprecation"})
public final class SenderDaoImpl extends FolderDao {
    public final RoomDatabase database;
    // One converter instance serves both adapters to turn imageUrls into the text stored in its
    // column.
    public final DataConverters converters = new DataConverters();
    public final EntityInsertionAdapter<Sender> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<Sender> updateAdapter;

    public SenderDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Sender>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE leaves a stored row with the same key untouched, so a newer Sender
                // never replaces an existing one through this adapter.
                return "INSERT OR IGNORE INTO `sender` (`id`,`slug`,`created`,`modified`,`displayName`,`displayNameInitials`,`color`,`senderIsPublic`,`imageUrls`,`typeName`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sender value) {
                Sender entity = value;
                // Each nullable text field is bound as SQL NULL when absent, because bindString
                // does not accept null.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.slug == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.slug);
                }
                // created and modified are primitive longs, so they are always bound and have no
                // null case.
                stmt.bindLong(3, entity.created);
                stmt.bindLong(4, entity.modified);
                if (entity.displayName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.displayName);
                }
                if (entity.displayNameInitials == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.displayNameInitials);
                }
                if (entity.color == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.color);
                }
                // The primitive boolean is stored as an integer: true becomes 1 and false 0.
                final int sendersIsPublic = entity.senderIsPublic ? 1 : 0;
                stmt.bindLong(8, sendersIsPublic);
                // The whole imageUrls value goes into one text column in the converter's
                // serialized form.
                String tmp = converters.serializeImageUrls(entity.imageUrls);
                stmt.bindString(9, tmp);
                if (entity.typeName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.typeName);
                }
                // Kept as three states: null binds NULL, true binds 1, false binds 0.
                final Boolean tmpExternalWorkspaceMember = entity.externalWorkspaceMember;
                Integer tmp_2;
                if (tmpExternalWorkspaceMember == null) {
                    tmp_2 = null;
                } else {
                    tmp_2 = tmpExternalWorkspaceMember ? 1 : 0;
                }
                if (tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, tmp_2);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Sender>(database) {
            @Override
            public String createQuery() {
                // Every column, id included, is overwritten on the row whose id equals the
                // entity's, so placeholder 12 must carry the same id as placeholder 1.
                return "UPDATE OR ABORT `sender` SET `id` = ?,`slug` = ?,`created` = ?,`modified` = ?,`displayName` = ?,`displayNameInitials` = ?,`color` = ?,`senderIsPublic` = ?,`imageUrls` = ?,`typeName` = ?,`externalWorkspaceMember` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sender value) {
                Sender entity = value;
                // Placeholders 1 to 11 are bound exactly as in the insert adapter; keep the two in
                // step when a column is added or changed.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.slug == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.slug);
                }
                stmt.bindLong(3, entity.created);
                stmt.bindLong(4, entity.modified);
                if (entity.displayName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.displayName);
                }
                if (entity.displayNameInitials == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.displayNameInitials);
                }
                if (entity.color == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.color);
                }
                final int sendersIsPublic = entity.senderIsPublic ? 1 : 0;
                stmt.bindLong(8, sendersIsPublic);
                String tmp = converters.serializeImageUrls(entity.imageUrls);
                stmt.bindString(9, tmp);
                if (entity.typeName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.typeName);
                }
                final Boolean tmpExternalWorkspaceMember = entity.externalWorkspaceMember;
                Integer tmp_2;
                if (tmpExternalWorkspaceMember == null) {
                    tmp_2 = null;
                } else {
                    tmp_2 = tmpExternalWorkspaceMember ? 1 : 0;
                }
                if (tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, tmp_2);
                }
                // The WHERE key; a Sender with no id binds NULL here, and since NULL equals
                // nothing in SQL, no row is updated.
                if (entity.getId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getId());
                }
            }
        };
    }

    @Override
    public long findRowId(Sender objEntity) {
        var entity = (Sender) objEntity;
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // The new row id, or -1 when OR IGNORE skipped an existing key.
            final long _result = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends Sender> entities) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Ids come back in list order, one per sender, so index i belongs to entities.get(i).
            final List<Long> _result = insertAdapter.insertAndReturnIdsList(entities);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(Sender objEntity) {
        var entity = (Sender) objEntity;
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Only an existing row is changed; a Sender not yet stored is not added.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends Sender> entities) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // One transaction covers the whole list, so if any sender's UPDATE OR ABORT fails,
            // none of the list's updates are kept.
            updateAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Sender> insertAllIfAbsent(List<? extends Sender> senders) {
        // Only the main-thread check is made here, not the suspending-transaction check the other
        // methods do.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Work the parent does on this database during this call runs inside this transaction
            // and commits or rolls back with it.
            super.insertAllIfAbsent(senders);
            database.setTransactionSuccessful();
            // Returns the same list it was given, cast, not the rows actually stored.
            return (List<Sender>) senders;
        } finally {
            database.endTransaction();
        }
    }
}
