package time

/** The current wall-clock time in milliseconds, as the session and expiry checks compare it. */
fun now(): Long = ClockUtils.currentTimeMillis()
