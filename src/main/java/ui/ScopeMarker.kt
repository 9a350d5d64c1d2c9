package ui

/**
 * A marker registered in a screen's scope; it holds nothing.
 */
object ScopeMarker
