package widgets

// The input box's attachment button handlers: each runs one of the input box listener's calls
// (files: onRetry, gallery: onDismiss, camera: onLongPress), as the actions in app.chat.attachment do.

typealias ChooseFromFilesHandler = app.chat.attachment.InputBoxRetryAction

typealias ChooseFromGalleryHandler = app.chat.attachment.InputBoxDismissAction

typealias TakePictureHandler = app.chat.attachment.InputBoxLongPressAction
