/*
 * Wraps a SqlDatabase held in delegate. It forwards getDatabaseName and
 * setWriteAheadLoggingEnabled to that delegate and exposes it through getDelegate. The session
 * field holds an EmptyDatabase, and Bindings pairs a name with an argument list.
 */
package app.livedata;

import java.util.ArrayList;
import java.util.Objects;

import sqlite.SqlDatabase;
import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteStatement;

public final class DatabaseWrapper implements SqlDatabase, DatabaseCloseable {

	/**
	 * Must be assigned before getDatabaseName or setWriteAheadLoggingEnabled is called, since both
	 * dereference it without a check.
	 */
	public SqlDatabase delegate;
	public EmptyDatabase session;

	@Override
	public SqlDatabase getDelegate() {
		return delegate;
	}

	@Override
	public String getDatabaseName() {
		return delegate.getDatabaseName();
	}

	@Override
	public SupportSQLiteDatabase compileStatement() {
		// An unset session makes requireNonNull throw before the following line runs.
		Objects.requireNonNull( session );
		// Always fails with a NullPointerException
		throw null;
	}

	@Override
	public void close() {
		// Always fails with a NullPointerException
		throw null;
	}

	@Override
	public void setWriteAheadLoggingEnabled( boolean p ) {
		delegate.setWriteAheadLoggingEnabled( p );
	}

	public static final class EmptyDatabase implements SupportSQLiteDatabase {

	}


	/**
	 * Adds no statement methods of its own; it only holds a name and an ordered argument list.
	 */
	public static class Bindings implements SupportSQLiteStatement {
		public String name;

		public ArrayList<Object> args;

	}
}
