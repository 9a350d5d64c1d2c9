package app.livedata;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
/**
 * An lock only protected and lazy statement provider which reuses a single statement while the instance is not in use.
 * The instance is provided to a consumer for the duration of work and it is recommended to release it afterwards.
 * If the instance is locked, a new throw-away instance is created.
 */
public abstract class SingleInstanceProvider {

	/**
	 * The flag is true while a caller holds the shared instance; only one caller holds it at a
	 * time.
	 */
	public final AtomicBoolean inUse = new AtomicBoolean( false );
	public final RoomDatabase owner;
	public volatile SupportSQLiteStatement instance;

	public SingleInstanceProvider( RoomDatabase owner ) {
		this.owner = owner;
	}

	public abstract String getKey();

	public SupportSQLiteStatement acquire() {
		owner.assertNotMainThread();

		SupportSQLiteStatement statement;
		// Only the caller that flips the flag gets the shared statement. Concurrent callers get a
		// freshly compiled one instead.
		if( inUse.compareAndSet( false, true ) ) {
			// The shared statement is compiled lazily, on the first claim.
			if( instance == null ) {
				String key = getKey();
				instance = owner.compileStatement( key );
			}
			statement = instance;
		} else {
			String key = getKey();
			statement = owner.compileStatement( key );
		}

		return statement;
	}

	public void release( SupportSQLiteStatement statement ) {
		// Only the shared statement clears the flag. Without this release, every later acquire
		// compiles a new statement.
		if( statement == instance ) {
			inUse.set( false );
		}
	}

}
