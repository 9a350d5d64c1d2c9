package app.evtaria

import app.evtaRia.EvtaRiaFragment
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import org.koin.core.module.Module

object EvtaRiaModule {
   val module = org.koin.dsl.module(
       moduleDeclaration = EvtaRiaModuleDefinition
   )

    object EvtaRiaModuleDefinition : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Scoped to EvtaRiaActivity, so each activity scope gets its own String,
            // released when that scope closes.
            module.scope<EvtaRiaActivity> {
                scoped(definition = StringScopeFactory)
            }
            // This scope declares nothing; the fragment's dependencies come from the activity's container.
            module.scope<EvtaRiaFragment> {
            }
        }
    }
}
