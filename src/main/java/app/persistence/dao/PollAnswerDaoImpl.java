package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.PollAnswer;

import app.livedata.a0_2;
import app.livedata.o_2;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import app.livedata.z_2;
import y3.b_2;
import y3.c_2;
import z3.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Reads and writes poll_answer rows. Every UPDATE and WHERE here addresses a row by the pair
 * widgetId and optionId.
 */
public final class PollAnswerDaoImpl extends ConversationDao {
    public final w_2 database;
    public final s_2<PollAnswer> insertAdapter;
    public final r_2<PollAnswer> updateAdapter;
    public final a0_2 updateSelectionQuery;
    public final a0_2 updateVoteCountQuery;

    public PollAnswerDaoImpl(w_2 database) {
        this.database = database;
        this.insertAdapter = new s_2(database) {
            @Override
            public String b() {
                // OR IGNORE turns a conflicting insert into a no-op instead of an error. Positions
                // 1 to 6 follow this column list, so the binder in d() must change with it.
                return "INSERT OR IGNORE INTO `poll_answer` (`optionId`,`widgetId`,`answer`,`voteCount`,`selected`,`voteId`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 stmt, Object obj) {
                PollAnswer value = (PollAnswer) obj;
                String optionId = value.optionId;
                if (optionId == null) {
                    // A null field is bound as SQL NULL rather than skipped, so all six positions
                    // are always filled.
                    stmt.A0(1);
                } else {
                    stmt.v(1, optionId);
                }
                String widgetId = value.widgetId;
                if (widgetId == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, widgetId);
                }
                String answer = value.answer;
                if (answer == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, answer);
                }
                Integer voteCount = value.voteCount;
                if (voteCount == null) {
                    stmt.A0(4);
                } else {
                    stmt.W(4, voteCount.intValue());
                }
                Boolean selected = value.selected;
                // selected is stored as 1 or 0, and a null Boolean stays NULL. For example, true
                // binds 1 and false binds 0.
                Integer selectedValue = selected == null ? null : Integer.valueOf(selected ? 1 : 0);
                if (selectedValue == null) {
                    stmt.A0(5);
                } else {
                    stmt.W(5, selectedValue.intValue());
                }
                String voteId = value.voteId;
                if (voteId == null) {
                    stmt.A0(6);
                } else {
                    stmt.v(6, voteId);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2(database) {
            @Override
            public String b() {
                // Positions 7 and 8 are the WHERE keys and come from the same entity as positions
                // 1 and 2. This update therefore writes the key columns back with their own values
                // and cannot move a row to another widgetId or optionId.
                return "UPDATE OR ABORT `poll_answer` SET `optionId` = ?,`widgetId` = ?,`answer` = ?,`voteCount` = ?,`selected` = ?,`voteId` = ? WHERE `widgetId` = ? AND `optionId` = ?";
            }

            @Override
            public void d(f_2 stmt, Object obj) {
                PollAnswer value = (PollAnswer) obj;
                String optionId = value.optionId;
                if (optionId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, optionId);
                }
                String widgetId = value.widgetId;
                if (widgetId == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, widgetId);
                }
                String answer = value.answer;
                if (answer == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, answer);
                }
                Integer voteCount = value.voteCount;
                if (voteCount == null) {
                    stmt.A0(4);
                } else {
                    stmt.W(4, voteCount.intValue());
                }
                Boolean selected = value.selected;
                Integer selectedValue = selected == null ? null : Integer.valueOf(selected ? 1 : 0);
                if (selectedValue == null) {
                    stmt.A0(5);
                } else {
                    stmt.W(5, selectedValue.intValue());
                }
                String voteId = value.voteId;
                if (voteId == null) {
                    stmt.A0(6);
                } else {
                    stmt.v(6, voteId);
                }
                // Rebinding widgetId and optionId here is what picks the row. An entity with a
                // null key binds NULL, which matches no row because NULL = NULL is not true in
                // SQL.
                String whereWidgetId = value.widgetId;
                if (whereWidgetId == null) {
                    stmt.A0(7);
                } else {
                    stmt.v(7, whereWidgetId);
                }
                String whereOptionId = value.optionId;
                if (whereOptionId == null) {
                    stmt.A0(8);
                } else {
                    stmt.v(8, whereOptionId);
                }
            }
        };
        this.updateVoteCountQuery = new a0_2(database) {
            @Override
            public String b() {
                // Position 1 is the new count and positions 2 and 3 are the key. updateStatus
                // binds them in that order.
                return "UPDATE poll_answer SET voteCount = ? WHERE widgetId = ? AND optionId = ?";
            }
        };
        this.updateSelectionQuery = new a0_2(database) {
            @Override
            public String b() {
                // Parameter order is selected, voteId, widgetId, optionId, and updateItem binds
                // them in exactly this sequence.
                return "UPDATE poll_answer SET selected = ?, voteId= ? WHERE widgetId = ? AND optionId =?";
            }
        };
    }

    /**
     * Despite its name, this passes the entity to the INSERT OR IGNORE adapter and returns the
     * long that adapter produces.
     */
    @Override
    public long findRowId(Object obj) {
        PollAnswer pollAnswer = (PollAnswer) obj;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            long id = this.insertAdapter.f(pollAnswer);
            // n() is reached only when the insert did not throw. j() sits in finally and runs on
            // every path, so an exception skips n() but still reaches j().
            this.database.n();
            return id;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends PollAnswer> list) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            List<Long> rowIds = this.insertAdapter.g(list);
            this.database.n();
            return rowIds;
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insert(Object obj) {
        PollAnswer pollAnswer = (PollAnswer) obj;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.e(pollAnswer);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insertAll(List<? extends PollAnswer> list) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.f(list);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<PollAnswer> insertAllIfAbsent(List<? extends PollAnswer> list) {
        this.database.a();
        this.database.i();
        try {
            PollAnswerDaoImpl.super.insertAllIfAbsent(list);
            this.database.n();
            return (List<PollAnswer>) list;
        } finally {
            this.database.j();
        }
    }

    @Override
    public Object getList(String widgetId, Continuation<? super List<PollAnswer>> continuation) {
        // A null widgetId binds NULL, and widgetId = NULL never holds, so the result is an empty
        // list rather than an error.
        final z_2 query = z_2.D("SELECT * FROM poll_answer WHERE widgetId =? ORDER BY optionId ASC", 1);
        if (widgetId == null) {
            query.A0(1);
        } else {
            query.v(1, widgetId);
        }
        return o_2.b(this.database, false, new CancellationSignal(), new Callable<List<PollAnswer>>() {
            @Override
            public List<PollAnswer> call() throws Exception {
                String optionId;
                String rowWidgetId;
                String answer;
                Integer voteCount;
                Boolean selected;
                String voteId;
                Cursor cursor = c_2.c(PollAnswerDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int optionIdIndex = b_2.b(cursor, "optionId");
                    int widgetIdIndex = b_2.b(cursor, "widgetId");
                    int answerIndex = b_2.b(cursor, "answer");
                    int voteCountIndex = b_2.b(cursor, "voteCount");
                    int selectedIndex = b_2.b(cursor, "selected");
                    int voteIdIndex = b_2.b(cursor, "voteId");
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
                        Integer selectedValue = cursor.isNull(selectedIndex) ? null : Integer.valueOf(cursor.getInt(selectedIndex));
                        if (selectedValue == null) {
                            selected = null;
                        } else {
                            // Any nonzero stored value reads as true, so 1 and 2 both give true.
                            // NULL stays null.
                            selected = Boolean.valueOf(selectedValue.intValue() != 0);
                        }
                        if (cursor.isNull(voteIdIndex)) {
                            voteId = null;
                        } else {
                            voteId = cursor.getString(voteIdIndex);
                        }
                        answers.add(new PollAnswer(optionId, rowWidgetId, answer, voteCount, selected, voteId));
                    }
                    return answers;
                } finally {
                    // The cursor is closed and F0() is called on every exit, including when a
                    // column read throws.
                    cursor.close();
                    query.F0();
                }
            }
        }, continuation);
    }

    @Override
    public Object getItem(String widgetId, boolean selected, Continuation<? super PollAnswer> continuation) {
        // selected is bound as 1 or 0, so rows whose selected column is NULL match neither true
        // nor false.
        final z_2 query = z_2.D("Select * from poll_answer WHERE widgetId =? AND selected = ? ", 2);
        if (widgetId == null) {
            query.A0(1);
        } else {
            query.v(1, widgetId);
        }
        query.W(2, selected ? 1 : 0);
        return o_2.b(this.database, false, new CancellationSignal(), new Callable<PollAnswer>() {
            @Override
            public PollAnswer call() throws Exception {
                String optionId;
                String rowWidgetId;
                String answer;
                Integer voteCount;
                Boolean rowSelected;
                Cursor cursor = c_2.c(PollAnswerDaoImpl.this.database, query, false, (CancellationSignal) null);
                PollAnswer pollAnswer = null;
                try {
                    int optionIdIndex = b_2.b(cursor, "optionId");
                    int widgetIdIndex = b_2.b(cursor, "widgetId");
                    int answerIndex = b_2.b(cursor, "answer");
                    int voteCountIndex = b_2.b(cursor, "voteCount");
                    int selectedIndex = b_2.b(cursor, "selected");
                    int voteIdIndex = b_2.b(cursor, "voteId");
                    // Only the first matching row is read, and with no ORDER BY it is undefined
                    // which of several rows that is. When nothing matches, the result is null.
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
                    query.F0();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCount(String widgetId, boolean selected, Continuation<? super Integer> continuation) {
        // COUNT(voteCount) counts only rows whose voteCount is not NULL. Three matching rows with
        // counts 2, NULL and 5 give 2, and no matching rows give 0, not null.
        final z_2 query = z_2.D("Select COUNT(voteCount) from poll_answer WHERE widgetId =? AND selected = ? ", 2);
        if (widgetId == null) {
            query.A0(1);
        } else {
            query.v(1, widgetId);
        }
        query.W(2, selected ? 1 : 0);
        return o_2.b(this.database, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = c_2.c(PollAnswerDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                } finally {
                    cursor.close();
                    query.F0();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTotal(String widgetId, Continuation<? super Integer> continuation) {
        // SUM skips NULL voteCount values, so 2, NULL and 5 give 7. With no matching rows,
        // including when widgetId is null, SUM yields NULL and this returns null rather than 0.
        final z_2 query = z_2.D("Select SUM(voteCount) from poll_answer WHERE widgetId =? ", 1);
        if (widgetId == null) {
            query.A0(1);
        } else {
            query.v(1, widgetId);
        }
        return o_2.b(this.database, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = c_2.c(PollAnswerDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                } finally {
                    cursor.close();
                    query.F0();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateItem(final String widgetId, final String optionId, final boolean selected, final String voteId, Continuation<? super Unit> continuation) {
        return o_2.c(this.database, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                f_2 statement = PollAnswerDaoImpl.this.updateSelectionQuery.a();
                // Positions follow the SET-then-WHERE order of the SQL: selected, voteId,
                // widgetId, optionId.
                statement.W(1, selected ? 1 : 0);
                if (voteId == null) {
                    statement.A0(2);
                } else {
                    statement.v(2, voteId);
                }
                if (widgetId == null) {
                    statement.A0(3);
                } else {
                    statement.v(3, widgetId);
                }
                if (optionId == null) {
                    statement.A0(4);
                } else {
                    statement.v(4, optionId);
                }
                PollAnswerDaoImpl.this.database.a();
                PollAnswerDaoImpl.this.database.i();
                try {
                    statement.A();
                    PollAnswerDaoImpl.this.database.n();
                    return Unit.INSTANCE;
                } finally {
                    PollAnswerDaoImpl.this.database.j();
                    // hand the shared statement back for reuse
                    a0_2 selectionQuery = PollAnswerDaoImpl.this.updateSelectionQuery;
                    // Only the instance held in c is released. Any other statement leaves a
                    // unchanged.
                    if (statement == selectionQuery.c) {
                        selectionQuery.a.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object updateStatus(final String widgetId, final String optionId, final int voteCount, Continuation<? super Unit> continuation) {
        return o_2.c(this.database, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                f_2 statement = PollAnswerDaoImpl.this.updateVoteCountQuery.a();
                // voteCount goes to position 1 and the key to positions 2 and 3, matching the SQL.
                // If no row has that key, nothing changes.
                statement.W(1, voteCount);
                if (widgetId == null) {
                    statement.A0(2);
                } else {
                    statement.v(2, widgetId);
                }
                if (optionId == null) {
                    statement.A0(3);
                } else {
                    statement.v(3, optionId);
                }
                PollAnswerDaoImpl.this.database.a();
                PollAnswerDaoImpl.this.database.i();
                try {
                    statement.A();
                    PollAnswerDaoImpl.this.database.n();
                    return Unit.INSTANCE;
                } finally {
                    PollAnswerDaoImpl.this.database.j();
                    // hand the shared statement back for reuse
                    a0_2 voteCountQuery = PollAnswerDaoImpl.this.updateVoteCountQuery;
                    // Same release rule as in updateItem: a is reset only when the statement is
                    // the instance held in c.
                    if (statement == voteCountQuery.c) {
                        voteCountQuery.a.set(false);
                    }
                }
            }
        }, continuation);
    }
}
