/*
 * Declares an empty sealed class that holds no state or members.
 */
package app.sync

sealed class DefaultArgsBase
