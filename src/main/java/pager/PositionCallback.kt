package pager

/** Told of a position to move to, once the view that shows it is ready. */
fun interface PositionCallback {
    fun onPosition(position: Int)
}
