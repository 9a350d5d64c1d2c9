package app.model

/** Makes the news a comment screen starts from before its own target is set. */
object NewsFactory {

    /** The shared default news. */
    @JvmStatic
    fun create(): News = News.default
}

/** What a news screen's open-item and updated-item events carry: the sender to show. */
typealias NewsEvent = Sender
