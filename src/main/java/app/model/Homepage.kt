/*
 * Holds a homepage's ids, naming, type and visibility as strings, with value equality.
 */
package app.model

data class Homepage(val id: String, val name: String, val slug: String, val typeName: String, val visibility: String, val displayName: String)
