package app.model

/**
 * Channel as the database stores it (Channel2).
 */
typealias Channel = Channel2
