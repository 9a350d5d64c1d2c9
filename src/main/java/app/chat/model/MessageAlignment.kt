package app.chat.model

/**
 * Side of the message list a bubble sits on: LEFT for other people's messages, RIGHT for one's own.
 */
enum class MessageAlignment {
    LEFT,
    RIGHT
}
