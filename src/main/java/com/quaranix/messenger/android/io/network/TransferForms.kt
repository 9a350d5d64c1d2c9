package com.quaranix.messenger.android.io.network

import app.persistence.dao.AttachmentDao

/** Stores [webViewLink] as the web address of the stored attachment [attachmentId]. */
suspend fun AttachmentDao.updateWebViewLink(attachmentId: String, webViewLink: String) {
    getAttachment(attachmentId)?.let { insert(it.copy(webViewLink = webViewLink)) }
}
