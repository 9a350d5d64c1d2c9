package app.di

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.SoftLineBreak
import org.koin.core.scope.Scope

/**
 * Each of the four node classes gets its own ServiceFactory. The index 0 to 3 passed with it must
 * stay paired with that class.
 */
class ServiceRegistrationModule(val scope: Scope) : AbstractMarkwonPlugin() {
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.setFactory(um.f_2::class.java, ServiceFactory(scope, 0))
        builder.setFactory(um.v_2::class.java, ServiceFactory(scope, 1))
        builder.setFactory(um.w_2::class.java, ServiceFactory(scope, 2))
        builder.setFactory(um.e_2::class.java, ServiceFactory(scope, 3))
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(SoftLineBreak::class.java, NewlineEmitter())
    }
}
