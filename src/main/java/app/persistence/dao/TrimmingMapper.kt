/*
 * Returns its string argument with surrounding whitespace trimmed.
 */
package app.persistence.dao

object TrimmingMapper : (String) -> String by { it.trim() }
