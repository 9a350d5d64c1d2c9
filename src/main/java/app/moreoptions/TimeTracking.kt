/*
 * Holds a numeric id with a start and an end time as Long values, and compares equal when all
 * three match.
 */
package app.moreoptions

data class TimeTracking(val id : Int,
                        val startTime : Long,
                        val endTime : Long)
