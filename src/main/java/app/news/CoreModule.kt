package app.news

/**
 * Builds the module's content when invoked; both boolean flags passed to the builder are false.
 */
object CoreModule {
    @JvmField
    val moduleCoreModule: tn.a_2 = jn.a_2.c(false, false, { module: tn.a_2 ->
        // Scope bound to FeedsContainerFragment holding a single String definition
        val qualifier = vn.c_2(FeedsContainerFragment::class)
        val context = rm.l_2(qualifier, module.f)
        val definition = EmptyStringDefinition
        val option0 = qn.d_2(false, false)
        val scopeQualifier = context.a
        val kind = qn.c_2.Single
        val bean = qn.a_2(scopeQualifier, String::class, null, definition, kind, emptyList(), option0)
        vd.g_2.a(context.b, bean)
        // The scope qualifier is added to the module only after its String definition has been
        // registered.
        module.e.add(qualifier)
        Unit
    })
}
