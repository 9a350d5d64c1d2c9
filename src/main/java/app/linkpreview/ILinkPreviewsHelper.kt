package app.linkpreview

/** Finds the web links in a text that is being written, for link previews. */
interface ILinkPreviewsHelper {

    fun findUrls(text: CharSequence): List<String>
}
