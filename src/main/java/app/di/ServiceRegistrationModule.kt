/*
 * Markwon plugin that installs span factories for emphasis, strong emphasis, plain text and the
 * document root, plus a visitor for soft line breaks.
 */
package app.di

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.Document
import org.commonmark.node.Emphasis
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.koin.core.scope.Scope

class ServiceRegistrationModule(val scope: Scope) : AbstractMarkwonPlugin() {
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        // Each node type gets a ServiceFactory sharing the same scope, distinguished only by its
        // integer argument, 0 to 3.
        builder.setFactory(Emphasis::class.java, ServiceFactory(scope, 0))
        builder.setFactory(StrongEmphasis::class.java, ServiceFactory(scope, 1))
        builder.setFactory(Text::class.java, ServiceFactory(scope, 2))
        builder.setFactory(Document::class.java, ServiceFactory(scope, 3))
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        // Soft line breaks are routed to NewlineEmitter instead of Markwon's default handling.
        builder.on(SoftLineBreak::class.java, NewlineEmitter())
    }
}
