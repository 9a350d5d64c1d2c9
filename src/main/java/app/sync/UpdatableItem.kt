/*
 * Declares the single updatedId value an item must expose.
 */
package app.sync

interface UpdatableItem {
    val updatedId: Long
}
