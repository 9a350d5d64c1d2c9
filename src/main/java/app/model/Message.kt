package app.model

/**
 * A chat message as the database stores it (Message2).
 */
typealias Message = Message2
