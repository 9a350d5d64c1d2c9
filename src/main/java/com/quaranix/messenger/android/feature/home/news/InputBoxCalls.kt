package com.quaranix.messenger.android.feature.home.news

import app.news.CommentSendHandler
import com.quaranix.messenger.android.views.InputBox

/*
 * The comment input box, set up by call.
 */

internal fun InputBox.setSendButtonClickHandler(handler: CommentSendHandler) {
    sendButtonClickHandler = handler::invoke
}

internal fun InputBox.setMessage(text: String) {
    message = text
}
