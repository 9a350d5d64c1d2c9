package app.channel

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import app.di.ParameterizedResolver
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Resolves GroupChannelActivity from the scope; the cast throws unless it implements
 * MarkAsReadHeaderClickListener.
 */
object ScopedActivityFactory : Lambda<MarkAsReadHeaderClickListener>(2), Function2<Scope, un.a_2, MarkAsReadHeaderClickListener> {
    override fun invoke(p1: Scope, p2: un.a_2): MarkAsReadHeaderClickListener {
        return ParameterizedResolver.resolveParams(p1, "\$this\$scoped", p2, "it", GroupChannelActivity::class.java, null,
            null) as MarkAsReadHeaderClickListener
    }
}
