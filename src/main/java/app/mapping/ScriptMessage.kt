package app.mapping

/**
 * A message posted by the web pages through the JavaScript bridge, under the name the bridge's
 * adapter definitions use.
 */
typealias ScriptMessage = AuthServiceEvent
