/*
 * Koin definition that hands out the scope's activity wherever a ChannelEventListener is
 * requested, so the listener and the activity are the same object within a scope.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import app.di.ParameterizedResolver
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Resolves GroupChannelActivity from the scope; the cast throws unless it implements
 * ChannelEventListener.
 */
object ScopedActivityFactory : Lambda<ChannelEventListener>(2), Function2<Scope, ParametersHolder, ChannelEventListener> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChannelEventListener {
        // The scope and the parameter holder are passed on unchanged, together with the names
        // under which the resolver reports them.
        return ParameterizedResolver.resolveParams(p1, "\$this\$scoped", p2, "it", GroupChannelActivity::class.java, null,
            null) as ChannelEventListener
    }
}
