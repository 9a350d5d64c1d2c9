package app.webbridge

import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

class DownloadUrlMatcher {

    /**
     * @param url the url to match. should be absolute (including the host etc). else you might get an error
     * if the url is not matched, false is returned, not an throwing exception.
     * @throws URISyntaxException in case the url string could not be parsed
     * @return true if the url is a download url. else false
     */
    @Throws(URISyntaxException::class)
    fun isDownloadUrl(url: String): Boolean {
        val uri = URI(url)
        // Only the path is checked, so host, query and fragment do not matter.
        return attachmentPattern.matcher(uri.path).matches() ||
                senderDocumentPattern.matcher(uri.path).matches() ||
                publicLinkPattern.matcher(uri.path).matches() ||
                eventIcalPattern.matcher(uri.path).matches()
    }

    companion object {
        /**
         * Each pattern must match the whole path. For example, "/api/a1/b2/attachments/c3"
         * matches, while "/api/a1/b2/attachments/c3/" does not. Segments allow only letters,
         * digits and hyphens.
         */
        private val attachmentPattern =
            Pattern.compile("/(api|web)/[a-zA-Z0-9\\-]+/[a-zA-Z0-9\\-]+/attachments/[a-zA-Z0-9\\-]+")
        private val senderDocumentPattern =
            Pattern.compile("/(api|web)/senders/[a-zA-Z0-9\\-]+/documents/[a-zA-Z0-9\\-]+")
        private val publicLinkPattern =
            Pattern.compile("/(api|web)/public-link/[a-zA-Z0-9\\-]+/download")

        private val eventIcalPattern =
            Pattern.compile("/(api|web)/events/[a-zA-Z0-9\\-]+/ical")
    }
}
