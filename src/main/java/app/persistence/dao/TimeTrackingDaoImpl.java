/*
 * Room data access for the time_tracking table, whose rows hold an id, a startTime and an endTime.
 * Blocking methods insert rows through an INSERT OR IGNORE adapter or rewrite rows through an
 * UPDATE adapter, each inside its own transaction and off the main thread. Suspending methods run
 * through CoroutinesRoom to stamp an endTime on the newest open row, to read finished rows, and to
 * delete rows by a fixed condition. The adapters and shared statements are built once in the
 * constructor and reused.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.TimeTrackingEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeTrackingDaoImpl extends BookmarkDao {
	public final RoomDatabase database;
	public final EntityInsertionAdapter<TimeTrackingEntity> insertionAdapter;
	public final EntityDeletionOrUpdateAdapter<TimeTrackingEntity> updateAdapter;
	public final SharedSQLiteStatement updateEndTimeStatement;
	public final SharedSQLiteStatement deleteOldStatement;

	public TimeTrackingDaoImpl(final RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<TimeTrackingEntity>(database) {
			@Override
			public String createQuery() {
				// nullif(?, 0) binds an entityId of 0 as NULL rather than the literal 0. OR IGNORE
				// skips a row that breaks a constraint instead of failing.
				return "INSERT OR IGNORE INTO `time_tracking` (`id`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, TimeTrackingEntity timeTrackingEntity) {
				statement.bindLong(1, timeTrackingEntity.entityId);
				statement.bindLong(2, timeTrackingEntity.startTime);
				statement.bindLong(3, timeTrackingEntity.endTime);
			}
		};
		new AtomicBoolean(false);
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<TimeTrackingEntity>(database) {
			@Override
			public String createQuery() {
				// The id is bound both in SET and in WHERE, so the row is matched by entityId and
				// keeps that id.
				return "UPDATE OR ABORT `time_tracking` SET `id` = ?,`startTime` = ?,`endTime` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, TimeTrackingEntity timeTrackingEntity) {
				statement.bindLong(1, timeTrackingEntity.entityId);
				statement.bindLong(2, timeTrackingEntity.startTime);
				statement.bindLong(3, timeTrackingEntity.endTime);
				statement.bindLong(4, timeTrackingEntity.entityId);
			}
		};
		this.updateEndTimeStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// Only the row with the largest id is considered, and only while its endTime is 0.
				// If that row is already closed, nothing changes, even when older rows are still
				// open.
				return "UPDATE time_tracking SET endTime = ? WHERE id = (SELECT MAX(id) from time_tracking) and endTime = 0";
			}
		};
		this.deleteOldStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// A row goes if endTime is positive or if endTime minus startTime is under 3000.
				// For example, startTime 1000 with endTime 0 gives -1000, which meets the second
				// test.
				return "DELETE FROM time_tracking WHERE endTime > 0 OR ((endTime - startTime) < 3000)";
			}
		};
	}

	@Override
	public long findRowId(TimeTrackingEntity obj) {
		TimeTrackingEntity timeTrackingEntity = (TimeTrackingEntity) obj;
		this.database.assertNotSuspendingTransaction();
		this.database.assertNotMainThread();
		// If the insert throws, endTransaction runs without the success mark and the insert rolls
		// back. The returned id is -1 when OR IGNORE skipped the row.
		this.database.beginTransaction();
		try {
			long rowId = this.insertionAdapter.insertAndReturnId(timeTrackingEntity);
			this.database.setTransactionSuccessful();
			return rowId;
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public List<Long> findRowIds(List<? extends TimeTrackingEntity> list) {
		this.database.assertNotSuspendingTransaction();
		this.database.assertNotMainThread();
		this.database.beginTransaction();
		try {
			// Returns one id per entity in list order, with -1 for each skipped row. The whole
			// list is inserted in one transaction.
			List<Long> rowIds = this.insertionAdapter.insertAndReturnIdsList(list);
			this.database.setTransactionSuccessful();
			return rowIds;
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void insert(TimeTrackingEntity obj) {
		TimeTrackingEntity timeTrackingEntity = (TimeTrackingEntity) obj;
		this.database.assertNotSuspendingTransaction();
		this.database.assertNotMainThread();
		this.database.beginTransaction();
		try {
			// handle runs the UPDATE statement, so only a row whose id equals entityId is
			// rewritten. If no row matches, nothing changes and no row is added.
			this.updateAdapter.handle(timeTrackingEntity);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void insertAll(List<? extends TimeTrackingEntity> list) {
		this.database.assertNotSuspendingTransaction();
		this.database.assertNotMainThread();
		this.database.beginTransaction();
		try {
			// Each entity is updated in list order within one transaction, so a failure on any
			// element also rolls back the earlier ones.
			this.updateAdapter.handleMultiple(list);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public Object clearBookmarks(Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
			public Unit call() throws Exception {
				SupportSQLiteStatement statement = TimeTrackingDaoImpl.this.deleteOldStatement.acquire();
				TimeTrackingDaoImpl.this.database.assertNotMainThread();
				TimeTrackingDaoImpl.this.database.beginTransaction();
				Unit result;
				try {
					statement.executeUpdateDelete();
					TimeTrackingDaoImpl.this.database.setTransactionSuccessful();
					result = Unit.INSTANCE;
				} catch (Throwable t) {
					TimeTrackingDaoImpl.this.database.endTransaction();
					TimeTrackingDaoImpl.this.deleteOldStatement.release(statement);
					throw t;
				}
				TimeTrackingDaoImpl.this.database.endTransaction();
				// Release the shared statement if it is still the cached one
				SharedSQLiteStatement deleteStatement = TimeTrackingDaoImpl.this.deleteOldStatement;
				if (statement != null) {
					deleteStatement.release(statement);
				}
				return result;
			}
		}, continuation);
	}

	@Override
	public Object getBookmarks(Continuation<? super List<TimeTrackingEntity>> continuation) {
		// A row qualifies only if it has ended and lasted at least 3000. For example, startTime
		// 1000 with endTime 4000 is returned, but with endTime 3999 it is not.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM time_tracking WHERE (endTime - startTime) >= 3000 AND endTime != 0", 0);
		return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<TimeTrackingEntity>>() {
			public List<TimeTrackingEntity> call() throws Exception {
				Cursor cursor = DBUtil.query(TimeTrackingDaoImpl.this.database, query, false, (CancellationSignal) null);
				try {
					int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
					int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
					int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
					ArrayList arrayList = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						arrayList.add(new TimeTrackingEntity(cursor.getInt(idIndex), cursor.getLong(startTimeIndex), cursor.getLong(endTimeIndex)));
					}
					return arrayList;
				} finally {
					// The finally block closes the cursor and returns the pooled query even when
					// reading a row throws.
					cursor.close();
					query.release();
				}
			}
		}, continuation);
	}

	@Override
	public Object deleteBookmark(long endTime, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
			public Unit call() throws Exception {
				SupportSQLiteStatement statement = TimeTrackingDaoImpl.this.updateEndTimeStatement.acquire();
				// Only the time is bound, because the SQL itself picks the target row.
				statement.bindLong(1, endTime);
				TimeTrackingDaoImpl.this.database.assertNotMainThread();
				TimeTrackingDaoImpl.this.database.beginTransaction();
				try {
					statement.executeUpdateDelete();
					TimeTrackingDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					// This commits when setTransactionSuccessful was reached and rolls back
					// otherwise.
					TimeTrackingDaoImpl.this.database.endTransaction();
					// Release the shared statement if it is still the cached one
					SharedSQLiteStatement updateStatement = TimeTrackingDaoImpl.this.updateEndTimeStatement;
					if (statement != null) {
						updateStatement.release(statement);
					}
				}
			}
		}, continuation);
	}
}
