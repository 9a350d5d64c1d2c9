/*
 * Groups the message DAO wrapper, API interface and coroutine context for the syncers. messageDao
 * and api return the same instances as the constructor properties.
 */
package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.repository.MessageDaoWrapper
import kotlin.coroutines.CoroutineContext

class SyncerDependencies(val messageDaoWrapper: MessageDaoWrapper, val coyoApiInterface: CoyoApiInterface, val dispatcher: CoroutineContext) {
    val messageDao: MessageDaoWrapper get() = messageDaoWrapper

    val api: CoyoApiInterface get() = coyoApiInterface
}
