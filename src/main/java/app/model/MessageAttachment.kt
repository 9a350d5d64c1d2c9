/*
 * Links one message to one attachment by their ids, with a blank DEFAULT that is only built on
 * first use.
 */
package app.model

data class MessageAttachment(
        @JvmField
        val messageId: String,
        @JvmField
        val attachmentId: String) {
    companion object {
        /**
         * DEFAULT is a Lazy, so callers read DEFAULT.value; the synchronized lazy runs the factory
         * once and caches the result.
         */
        @JvmField val DEFAULT = lazy(MessageAttachmentDefaultFactory)

        private object MessageAttachmentDefaultFactory : () -> MessageAttachment {
            override fun invoke(): MessageAttachment {
                return MessageAttachment(
                        messageId = "",
                        attachmentId = "")
            }
        }
    }

}
