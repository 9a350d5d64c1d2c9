/*
 * Koin definition that builds a MessageContactAdapter inside a scope. The listener comes through
 * ParameterizedResolver, and the fragment manager comes from the scoped GroupChannelActivity. The
 * channel id and the API dispatcher are looked up by qualifier name, and every other argument is
 * looked up by type. The arguments are positional, so their order must match the constructor's.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import app.di.ParameterizedResolver
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object MessageContactAdapterFactory2 : Lambda<MessageContactAdapter>(2), Function2<Scope, ParametersHolder, MessageContactAdapter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MessageContactAdapter {
        // The cast throws unless the resolved value is a ChannelEventListener, so no adapter is
        // built without one.
        return MessageContactAdapter(ParameterizedResolver.resolveParams(p1, "\$this\$scoped", p2, "it",
            ChannelEventListener::class.java, null, null) as ChannelEventListener,
            p1.get(), p1.get<GroupChannelActivity>().supportFragmentManager, p1.get(), p1.get(
                named("ChannelId")), p1.get(), p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(),
            p1.get(named("ApiDispatcher")), p1.get())
    }
}
