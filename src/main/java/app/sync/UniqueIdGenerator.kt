/*
 * Holds session prefs, an id generator and one shared SecureRandom instance.
 */
package app.sync

import app.common2.IdGenerator
import app.channel.store.SessionPrefs
import java.security.SecureRandom

class UniqueIdGenerator(
    val session: SessionPrefs,
    val idGenerator: IdGenerator
) {
    val random = SecureRandom()
}
