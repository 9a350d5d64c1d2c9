/*
 * Pairs a sender id with a file id; equality and hashing use both.
 */
package app.documents

data class DocumentsAppFileIdentifier(val senderId: String, val fileId: String)
