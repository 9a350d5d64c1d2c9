package com.quaranix.messenger.android.feature.home.news

/** The attachment list of a comment row, under the name the row uses. */
typealias CommentAttachmentsAdapter = app.news.AttachmentAdapter
