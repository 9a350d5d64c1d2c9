/*
 * Callback contract receiving each BridgeEvent through onMessage.
 */
package app.webbridge

interface MessageListener {
    fun onMessage(event: BridgeEvent)
}
