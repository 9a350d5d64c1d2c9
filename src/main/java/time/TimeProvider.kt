package time

/** The wall-clock time the screens compare stored times with. */
object TimeProvider {

    /** Milliseconds since the epoch. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
