package app.livedata

/** A SQL statement with its bind arguments, in bind order, waiting for a database to run on. */
class BoundStatement(val sql: String, val bindArgs: List<Any?>)
