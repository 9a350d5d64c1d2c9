package app.evtaRia

/**
 * The fragment takes this from its host activity in onAttach.
 */
interface EvtaRiaCallback {
    fun onUpdate()

    /** The subscribe control was tapped: the page's subscription is updated. */
    fun onSubscriptionClick() = onUpdate()
}
