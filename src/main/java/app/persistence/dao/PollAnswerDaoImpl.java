/*
 * Stores poll options in the poll_answer table, where rows are matched by the pair widgetId and
 * optionId and carry the option text, a vote count, a nullable selected flag and a voteId. The
 * constructor prepares an insert adapter, an update adapter and two shared UPDATE statements. The
 * blocking write methods wrap the adapters in transactions off the main thread, while the suspend
 * methods read or patch rows through CoroutinesRoom. Every read filters by widgetId, updateItem
 * changes only the selection fields of one option, and updateStatus changes only its vote count. A
 * null widgetId or optionId is bound as SQL NULL, and since NULL never compares equal, such a call
 * matches no rows.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.PollAnswer;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method binds parameters by position, so the order of placeholders in each SQL string and
 * the order of the bind calls must stay in step.
 */
public final class PollAnswerDaoImpl extends ConversationDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PollAnswer> insertAdapter;
    /**
     * Used by insert and insertAll; it matches on widgetId and optionId, so it rewrites an
     * existing option and never creates one.
     */
    public final EntityDeletionOrUpdateAdapter<PollAnswer> updateAdapter;
    /**
     * Reused by updateItem to set selected and voteId for one option; each acquire must be paired
     * with a release so the compiled statement can be handed out again.
     */
    public final SharedSQLiteStatement updateSelectionQuery;
    /**
     * Reused by updateStatus to overwrite the vote count of one option, with the same acquire and
     * release pairing.
     */
    public final SharedSQLiteStatement updateVoteCountQuery;

    public PollAnswerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR IGNORE skips a row that would violate a constraint instead of
                // throwing, so an option that already exists keeps its stored values.
                return "INSERT OR IGNORE INTO `poll_answer` (`optionId`,`widgetId`,`answer`,`voteCount`,`selected`,`voteId`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object obj) {
                PollAnswer value = (PollAnswer) obj;
                String optionId = value.optionId;
                if (optionId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, optionId);
                }
                String widgetId = value.widgetId;
                if (widgetId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, widgetId);
                }
                String answer = value.answer;
                if (answer == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, answer);
                }
                // voteCount is nullable, so an unknown count stays NULL instead of becoming 0, and
                // getList reads it back the same way.
                Integer voteCount = value.voteCount;
                if (voteCount == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, voteCount.intValue());
                }
                Boolean selected = value.selected;
                // Maps the three-state Boolean to SQL: true to 1, false to 0 and null to NULL, so
                // Boolean.FALSE is stored as 0 while a missing value stays NULL.
                Integer selectedValue = selected == null ? null : Integer.valueOf(selected ? 1 : 0);
                if (selectedValue == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, selectedValue.intValue());
                }
                String voteId = value.voteId;
                if (voteId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, voteId);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Parameters 1 to 6 set every column, and 7 and 8 locate the row by widgetId and
                // optionId; both sets come from the same entity, so the key columns are rewritten
                // with the values they already hold.
                return "UPDATE OR ABORT `poll_answer` SET `optionId` = ?,`widgetId` = ?,`answer` = ?,`voteCount` = ?,`selected` = ?,`voteId` = ? WHERE `widgetId` = ? AND `optionId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object obj) {
                PollAnswer value = (PollAnswer) obj;
                String optionId = value.optionId;
                if (optionId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, optionId);
                }
                String widgetId = value.widgetId;
                if (widgetId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, widgetId);
                }
                String answer = value.answer;
                if (answer == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, answer);
                }
                Integer voteCount = value.voteCount;
                if (voteCount == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, voteCount.intValue());
                }
                Boolean selected = value.selected;
                Integer selectedValue = selected == null ? null : Integer.valueOf(selected ? 1 : 0);
                if (selectedValue == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, selectedValue.intValue());
                }
                String voteId = value.voteId;
                if (voteId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, voteId);
                }
                // Parameters 7 and 8 repeat the key fields for the WHERE clause, read again from
                // the entity.
                String whereWidgetId = value.widgetId;
                if (whereWidgetId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, whereWidgetId);
                }
                String whereOptionId = value.optionId;
                if (whereOptionId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, whereOptionId);
                }
            }
        };
        this.updateVoteCountQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are 1 vote count, 2 widgetId and 3 optionId, matching the binds in
                // updateStatus.
                return "UPDATE poll_answer SET voteCount = ? WHERE widgetId = ? AND optionId = ?";
            }
        };
        this.updateSelectionQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are 1 selected, 2 voteId, 3 widgetId and 4 optionId, matching the
                // binds in updateItem.
                return "UPDATE poll_answer SET selected = ?, voteId= ? WHERE widgetId = ? AND optionId =?";
            }
        };
    }

    @Override
    public long findRowId(PollAnswer obj) {
        PollAnswer pollAnswer = (PollAnswer) obj;
        // The work below blocks, so it is rejected on the main thread and inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(pollAnswer);
            // Without this, endTransaction in the finally block rolls the insert back, which is
            // also what happens if the insert throws.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends PollAnswer> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            List<Long> rowIds = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(PollAnswer obj) {
        PollAnswer pollAnswer = (PollAnswer) obj;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(pollAnswer);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends PollAnswer> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<PollAnswer> insertAllIfAbsent(List<? extends PollAnswer> list) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // If the inherited call throws, setTransactionSuccessful is skipped and the finally
            // block rolls everything back.
            PollAnswerDaoImpl.super.insertAllIfAbsent(list);
            this.database.setTransactionSuccessful();
            return (List<PollAnswer>) list;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object getList(String widgetId, Continuation<? super List<PollAnswer>> continuation) {
        // The query has one bind argument and is released in the finally block once the cursor has
        // been read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM poll_answer WHERE widgetId =? ORDER BY optionId ASC", 1);
        if (widgetId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, widgetId);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<PollAnswer>>() {
            @Override
            public List<PollAnswer> call() throws Exception {
                String optionId;
                String rowWidgetId;
                String answer;
                Integer voteCount;
                Boolean selected;
                String voteId;
                Cursor cursor = DBUtil.query(PollAnswerDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int optionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionId");
                    int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
                    int answerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
                    int voteCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteCount");
                    int selectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selected");
                    int voteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteId");
                    // Presized to the row count; an unknown widget yields an empty list, not null.
                    ArrayList answers = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        if (cursor.isNull(optionIdIndex)) {
                            optionId = null;
                        } else {
                            optionId = cursor.getString(optionIdIndex);
                        }
                        if (cursor.isNull(widgetIdIndex)) {
                            rowWidgetId = null;
                        } else {
                            rowWidgetId = cursor.getString(widgetIdIndex);
                        }
                        if (cursor.isNull(answerIndex)) {
                            answer = null;
                        } else {
                            answer = cursor.getString(answerIndex);
                        }
                        if (cursor.isNull(voteCountIndex)) {
                            voteCount = null;
                        } else {
                            voteCount = Integer.valueOf(cursor.getInt(voteCountIndex));
                        }
                        // Reverses the insert mapping: NULL stays null, 0 becomes false and any
                        // other integer becomes true, so a stored 1 reads as true.
                        Integer selectedValue = cursor.isNull(selectedIndex) ? null : Integer.valueOf(cursor.getInt(selectedIndex));
                        if (selectedValue == null) {
                            selected = null;
                        } else {
                            selected = Boolean.valueOf(selectedValue.intValue() != 0);
                        }
                        if (cursor.isNull(voteIdIndex)) {
                            voteId = null;
                        } else {
                            voteId = cursor.getString(voteIdIndex);
                        }
                        // Constructor arguments follow the table's column order, the same order
                        // the adapters bind.
                        answers.add(new PollAnswer(optionId, rowWidgetId, answer, voteCount, selected, voteId));
                    }
                    return answers;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getItem(String widgetId, boolean selected, Continuation<? super PollAnswer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from poll_answer WHERE widgetId =? AND selected = ? ", 2);
        if (widgetId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, widgetId);
        }
        // The Boolean argument is bound as 1 or 0, so rows whose selected is NULL match neither
        // value.
        query.bindLong(2, selected ? 1 : 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<PollAnswer>() {
            @Override
            public PollAnswer call() throws Exception {
                String optionId;
                String rowWidgetId;
                String answer;
                Integer voteCount;
                Boolean rowSelected;
                Cursor cursor = DBUtil.query(PollAnswerDaoImpl.this.database, query, false, (CancellationSignal) null);
                PollAnswer pollAnswer = null;
                try {
                    int optionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionId");
                    int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
                    int answerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
                    int voteCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteCount");
                    int selectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selected");
                    int voteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voteId");
                    // moveToFirst fails on an empty result, which leaves pollAnswer null.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(optionIdIndex)) {
                            optionId = null;
                        } else {
                            optionId = cursor.getString(optionIdIndex);
                        }
                        if (cursor.isNull(widgetIdIndex)) {
                            rowWidgetId = null;
                        } else {
                            rowWidgetId = cursor.getString(widgetIdIndex);
                        }
                        if (cursor.isNull(answerIndex)) {
                            answer = null;
                        } else {
                            answer = cursor.getString(answerIndex);
                        }
                        if (cursor.isNull(voteCountIndex)) {
                            voteCount = null;
                        } else {
                            voteCount = Integer.valueOf(cursor.getInt(voteCountIndex));
                        }
                        Integer selectedValue = cursor.isNull(selectedIndex) ? null : Integer.valueOf(cursor.getInt(selectedIndex));
                        if (selectedValue == null) {
                            rowSelected = null;
                        } else {
                            rowSelected = Boolean.valueOf(selectedValue.intValue() != 0);
                        }
                        String voteId = cursor.isNull(voteIdIndex) ? null : cursor.getString(voteIdIndex);
                        pollAnswer = new PollAnswer(optionId, rowWidgetId, answer, voteCount, rowSelected, voteId);
                    }
                    return pollAnswer;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCount(String widgetId, boolean selected, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select COUNT(voteCount) from poll_answer WHERE widgetId =? AND selected = ? ", 2);
        if (widgetId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, widgetId);
        }
        query.bindLong(2, selected ? 1 : 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(PollAnswerDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    // COUNT yields one row even when nothing matches, so this normally returns a
                    // number, 0 for no matches; the null branch covers an empty or NULL result.
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTotal(String widgetId, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select SUM(voteCount) from poll_answer WHERE widgetId =? ", 1);
        if (widgetId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, widgetId);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(PollAnswerDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    // SUM over no rows, or over only NULLs, is NULL, so an unknown widget gives
                    // null here rather than 0.
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateItem(final String widgetId, final String optionId, final boolean selected, final String voteId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Takes the shared compiled statement, which the finally block returns even when
                // the update throws.
                SupportSQLiteStatement statement = PollAnswerDaoImpl.this.updateSelectionQuery.acquire();
                // Bind order follows the SQL: selected, voteId, widgetId, then optionId.
                statement.bindLong(1, selected ? 1 : 0);
                if (voteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, voteId);
                }
                if (widgetId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, widgetId);
                }
                if (optionId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, optionId);
                }
                // The assertion and the transaction come after binding but before execution, so a
                // failed update rolls back and the statement is still released.
                PollAnswerDaoImpl.this.database.assertNotMainThread();
                PollAnswerDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PollAnswerDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PollAnswerDaoImpl.this.database.endTransaction();
                    // hand the shared statement back for reuse
                    SharedSQLiteStatement selectionQuery = PollAnswerDaoImpl.this.updateSelectionQuery;
                    if (statement != null) {
                        selectionQuery.release(statement);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object updateStatus(final String widgetId, final String optionId, final int voteCount, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = PollAnswerDaoImpl.this.updateVoteCountQuery.acquire();
                // voteCount is an int, so it is always bound as a number; this path cannot store
                // NULL, unlike the adapters.
                statement.bindLong(1, voteCount);
                if (widgetId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, widgetId);
                }
                if (optionId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, optionId);
                }
                PollAnswerDaoImpl.this.database.assertNotMainThread();
                PollAnswerDaoImpl.this.database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of changed rows, which is discarded
                    // here.
                    statement.executeUpdateDelete();
                    PollAnswerDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PollAnswerDaoImpl.this.database.endTransaction();
                    // hand the shared statement back for reuse
                    SharedSQLiteStatement voteCountQuery = PollAnswerDaoImpl.this.updateVoteCountQuery;
                    if (statement != null) {
                        voteCountQuery.release(statement);
                    }
                }
            }
        }, continuation);
    }
}
