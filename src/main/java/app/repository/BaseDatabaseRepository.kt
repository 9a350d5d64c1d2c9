package app.repository

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/** Base of the repositories that keep their data in the app's database. */
abstract class BaseDatabaseRepository(protected val database: CoyoDatabase)
