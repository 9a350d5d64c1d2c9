/*
 * A closed set of three state markers, Pending, Ready and Empty, none of which carries any data.
 */
package app.common2

sealed class Outcome {
    object Pending : Outcome()
    object Ready : Outcome()
    object Empty : Outcome()
}
