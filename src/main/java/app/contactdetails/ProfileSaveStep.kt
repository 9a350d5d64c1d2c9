package app.contactdetails

/** One step of the profile save: uploads the avatar (0) or the cover (1) when it changed. */
typealias ProfileSaveStep = ImageUploadFunction
