package app.chat.model

/**
 * What a message shows at the start or end of a run of messages: nothing, only its status, or its
 * author and status.
 */
enum class MessageSeparatorType {
    None,
    Status,
    AuthorAndStatus
}
