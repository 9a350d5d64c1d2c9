/*
 * Declares the one singleton instance of DefaultArgsBase, with no members of its own.
 */
package app.sync

object EmptyResult: DefaultArgsBase()
