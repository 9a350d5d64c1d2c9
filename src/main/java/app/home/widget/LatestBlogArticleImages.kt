package app.home.widget

import app.model.LatestBlogArticle

/** Where a blog article's wide teaser image is read from: the document in its sender's files. */
val LatestBlogArticle.teaserImageWideUrl: String
    get() = "/web/senders/$teaserImageWideSenderId/documents/$teaserImageWideFileId"
