package app.uploads

/** The store of the uploads a comment or post is being written with, under the name the comments screen uses. */
typealias FileUploadCache = app.repository.FileUploadRepository
