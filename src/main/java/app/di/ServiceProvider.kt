package app.di

import app.sync.UniqueIdGenerator
import app.common2.IdGenerator
import app.channel.store.SessionPrefs

/**
 * The argument order must match UniqueIdGenerator's constructor: SessionPrefs first, then
 * IdGenerator.
 */
object ServiceProvider : Function2<xn.b_2, un.a_2, UniqueIdGenerator> {
    override fun invoke(p1: xn.b_2, p2: un.a_2): UniqueIdGenerator {
        return UniqueIdGenerator(
            p1.c<SessionPrefs>(SessionPrefs::class, null, null),
            p1.c<IdGenerator>(IdGenerator::class, null, null)
        )
    }
}
