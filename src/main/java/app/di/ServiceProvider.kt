/*
 * Koin provider that builds a new UniqueIdGenerator from the SessionPrefs and IdGenerator it
 * resolves, unqualified, from the given scope; any parameters passed in are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.sync.UniqueIdGenerator
import app.common2.IdGenerator
import app.channel.store.SessionPrefs

object ServiceProvider : Function2<Scope, ParametersHolder, UniqueIdGenerator> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UniqueIdGenerator {
        return UniqueIdGenerator(
            p1.get<SessionPrefs>(SessionPrefs::class, null, null),
            p1.get<IdGenerator>(IdGenerator::class, null, null)
        )
    }
}
