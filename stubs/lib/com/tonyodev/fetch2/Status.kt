// Replacement for the Fetch2 download library (not served here): the states the app tells apart.
package com.tonyodev.fetch2

enum class Status {
    QUEUED,
    ADDED,
    PAUSED,
    DOWNLOADING,
    COMPLETED,
    CANCELLED,
    FAILED,
    DELETED,
    REMOVED
}
