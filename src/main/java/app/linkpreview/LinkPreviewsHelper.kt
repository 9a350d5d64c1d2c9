package app.linkpreview

import android.content.Context
import android.util.Patterns

/** Web links in a text, in order of appearance and each once, by the platform's URL pattern. */
class LinkPreviewsHelper(private val context: Context) : ILinkPreviewsHelper {

    override fun findUrls(text: CharSequence): List<String> = Companion.findUrls(text)

    companion object {
        fun findUrls(text: CharSequence): List<String> {
            val matcher = Patterns.WEB_URL.matcher(text)
            val urls = LinkedHashSet<String>()
            while (matcher.find()) urls += matcher.group()
            return urls.toList()
        }
    }
}
