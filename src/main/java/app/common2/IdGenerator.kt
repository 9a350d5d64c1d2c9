/*
 * Source of string ids; UuidIdGenerator supplies random UUIDs.
 */
package app.common2

interface IdGenerator {
    fun generateId(): String
}
