package com.quaranix.messenger.android.views

import app.chat.attachment.ImageAttachmentView

/**
 * The message view that shows an image or GIF attachment with its preview.
 */
typealias AttachmentWithPreviewMessageView = ImageAttachmentView
