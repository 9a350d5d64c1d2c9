package app.messaging

/** The chat screen's message store (injected by the screen, which reads no member of it yet). */
class MessageRepository
