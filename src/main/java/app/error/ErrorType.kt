package app.error

/** The kinds of failure that screens react to (a login screen, a maintenance notice, a message). */
enum class ErrorType { UNAUTHORIZED, SERVER_MAINTENANCE, USER_DELETED, NETWORK, UNKNOWN }
