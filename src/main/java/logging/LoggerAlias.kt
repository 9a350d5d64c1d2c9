package logging

/** The app's log under the short name the screens import. */
typealias Logger = Logger2
