package app.di

import app.common2.ActiveChannelHolder
import org.koin.core.scope.Scope

object DefaultRaProvider : Function2<Scope, un.a_2, Any?> {
    override fun invoke(`$this$single`: Scope, it: un.a_2): Any? {
        // ActiveChannelHolder takes no dependencies, so nothing else must be registered first.
        return ActiveChannelHolder()
    }
}
