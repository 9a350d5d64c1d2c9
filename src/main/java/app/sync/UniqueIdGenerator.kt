package app.sync

import app.common2.IdGenerator
import app.channel.store.SessionPrefs
import java.security.SecureRandom

class UniqueIdGenerator(
    private val sharedPrefsStorage: SessionPrefs,
    private val uniqueable: IdGenerator
) {
    /**
     * Created once per instance and reused for every call.
     */
    private val random = SecureRandom()
}
