/*
 * Returns a fresh random UUID string on every call.
 */
package app.common2

import java.util.UUID

class UuidIdGenerator : IdGenerator {
    override fun generateId(): String = UUID.randomUUID().toString()
}
