package store

/** The store registered for the session's process-wide state; no caller reads from it yet. */
class SessionStore
