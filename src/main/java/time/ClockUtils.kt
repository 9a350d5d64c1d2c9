package time

/** The wall clock the screens compare refresh times against. */
object ClockUtils {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
