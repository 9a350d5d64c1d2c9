package app.evtaRia

import org.koin.dsl.module

val EvtaRiaModule = module {
    // This scope declares nothing; the fragment's dependencies come from the activity's container.
    scope<EvtaRiaFragment> {
    }
}
