package media

/**
 * The camera and gallery helper the comment screens inject. The pickers themselves run through
 * app.common2's pickImageFromCamera and pickImageFromGallery, so no member is called on it.
 */
class MediaHelper
