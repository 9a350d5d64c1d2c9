package app.evtaRia

/**
 * The fragment resolves this from the activity's Koin container in onAttach.
 */
interface EvtaRiaCallback {
    fun onUpdate()
}
