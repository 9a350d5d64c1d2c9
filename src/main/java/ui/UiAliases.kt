package ui

/** The settings rows' text observer: the menu text observer, whose kinds 6 to 11 fill settings rows. */
typealias SettingsTextObserver = app.home.navigation.MenuTextObserver

/** The image attachment view that attachment clicks report. */
typealias AttachmentImageView = app.chat.attachment.ImageAttachmentView
