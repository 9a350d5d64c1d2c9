package app.web

/** Opens links that the app hands on, through a callback that the definitions register. */
interface UrlOpener {
    interface Callback {
        fun openUrl(url: String)
    }
}
